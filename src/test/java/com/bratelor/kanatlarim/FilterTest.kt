package com.bratelor.kanatlarim

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.bratelor.kanatlarim.filter.DomainFilter
import com.bratelor.kanatlarim.filter.FilterVpnService
import com.bratelor.kanatlarim.filter.Verdict
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** The site filter: DomainFilter's rules and the VPN's DNS answers (names resolve through stubs/hosts). */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    private val parent = listOf("oyun.example")

    @Test
    fun domainFilterRules() {
        assertEquals(Verdict.Block, DomainFilter.decide("oyun.example", parent))
        assertEquals(Verdict.Block, DomainFilter.decide("www.oyun.example", parent))
        assertEquals(Verdict.Block, DomainFilter.decide("betway.com", parent))
        assertEquals(Verdict.Block, DomainFilter.decide("mycasino.example", parent))
        assertEquals(Verdict.Rewrite("forcesafesearch.google.com"), DomainFilter.decide("google.com", parent))
        assertEquals(Verdict.Rewrite("safe.duckduckgo.com"), DomainFilter.decide("duckduckgo.com", parent))
        assertEquals(Verdict.Allow, DomainFilter.decide("wikipedia.org", parent))
    }

    /** An IPv4/UDP DNS query for an A record, from 10.0.0.5:40000 to the tunnel's DNS address. */
    private fun query(name: String): ByteArray {
        val qname = name.split('.').flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() } + 0.toByte()
        val dns = ByteBuffer.allocate(12 + qname.size + 4).putShort(0x1234).putShort(0x0100).putShort(1)
            .putShort(0).putInt(0).put(qname.toByteArray()).putShort(1).putShort(1).array()
        return ByteBuffer.allocate(28 + dns.size).put(0x45).put(0).putShort((28 + dns.size).toShort()).putInt(0)
            .put(64).put(17).putShort(0).put(byteArrayOf(10, 0, 0, 5)).put(byteArrayOf(10, 111, 222.toByte(), 2))
            .putShort(40000.toShort()).putShort(53).putShort((8 + dns.size).toShort()).putShort(0).put(dns).array()
    }

    /** The addresses in an answer packet, after checking that it goes back to the asker. */
    private fun addresses(reply: ByteArray, question: ByteArray): List<List<Byte>> {
        assertArrayEquals(question.copyOfRange(12, 16), reply.copyOfRange(16, 20))
        assertEquals(40000, ByteBuffer.wrap(reply, 22, 2).short.toInt() and 0xffff)
        assertEquals(0x1234, ByteBuffer.wrap(reply, 28, 2).short.toInt())
        val count = ByteBuffer.wrap(reply, 34, 2).short.toInt()
        return (0 until count).map { reply.copyOfRange(reply.size - 16 * (count - it) + 12, reply.size - 16 * (count - it) + 16).toList() }
    }

    private fun ip(vararg b: Int) = b.map { it.toByte() }

    @Test
    fun vpnAnswersEachVerdict() {
        val sites = listOf("oyun.example")
        for ((name, expected) in listOf("oyun.example" to emptyList(), "google.com" to listOf(ip(127, 0, 0, 3)),
            "api.example" to listOf(ip(127, 0, 0, 1)))) {
            val q = query(name)
            assertEquals(name, expected, addresses(FilterVpnService.answer(q, sites)!!, q))
        }
        assertNull(FilterVpnService.answer(query("api.example").also { it[9] = 6 }, sites))
    }

    @Test
    fun mainScreenStartsTheVpn() {
        val app = RuntimeEnvironment.getApplication()
        val main = enrolledChildMain().get()
        shadowOf(app).clearStartedServices()
        ShadowVpnService.setPrepareResult(Intent("ask.vpn"))
        main.findViewById<Button>(R.id.grantVpn).performClick()
        val ask = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("ask.vpn", ask.action)
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
        assertEquals(FilterVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
