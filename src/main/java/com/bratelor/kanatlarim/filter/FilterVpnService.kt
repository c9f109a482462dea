/*
 * The site filter: a VPN that routes only the DNS server it names to itself, so the phone's DNS
 * queries come here, and answers each by DomainFilter.decide with the parent's sites. Blocked names
 * get no address, search engines the address of their SafeSearch target, other names their real
 * address. Names are resolved by the app itself, which is left out of its own VPN, so no upstream
 * DNS server is named here.
 */
package com.bratelor.kanatlarim.filter

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.bratelor.kanatlarim.R
import com.bratelor.kanatlarim.data.Store
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.InetAddress
import java.nio.ByteBuffer
import kotlin.concurrent.thread

class FilterVpnService : VpnService() {
    private var tun: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (tun != null) return START_STICKY
        // The tunnel's own addresses: private, and only the phone itself sends to them.
        val fd = Builder()
            .setSession(getString(R.string.app_name))
            .addAddress("10.111.222.1", 32)
            .addDnsServer("10.111.222.2")
            .addRoute("10.111.222.2", 32)
            .addDisallowedApplication(packageName)
            .establish() ?: return START_NOT_STICKY
        tun = fd
        running = true
        thread(name = "dns-filter") { serve(FileInputStream(fd.fileDescriptor), FileOutputStream(fd.fileDescriptor)) }
        return START_STICKY
    }

    override fun onDestroy() {
        running = false
        tun?.close()
        tun = null
        super.onDestroy()
    }

    private fun serve(input: FileInputStream, output: FileOutputStream) {
        val buf = ByteArray(32767)
        try {
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                val packet = buf.copyOf(n)
                val sites = Store(this).sites
                // Each query on its own thread, so one slow lookup holds up no other.
                thread { answer(packet, sites)?.let { synchronized(output) { output.write(it) } } }
            }
        } catch (_: IOException) {
            // The tunnel was closed.
        }
    }

    companion object {
        @Volatile
        var running = false

        /**
         * Answers one IPv4/UDP DNS query packet read from the tunnel with the IPv4/UDP packet to
         * write back, or null for a packet that is no such query.
         */
        fun answer(packet: ByteArray, sites: List<String>): ByteArray? {
            if (packet.size < 28 || packet[0].toInt() shr 4 != 4 || packet[9].toInt() != 17) return null
            val ip = (packet[0].toInt() and 15) * 4
            val dns = ip + 8
            if (packet.size < dns + 12 || u16(packet, ip + 2) != 53) return null
            val labels = mutableListOf<String>()
            var i = dns + 12
            while (i < packet.size && packet[i].toInt() != 0) {
                val len = packet[i].toInt() and 0xff
                if (len > 63 || i + 1 + len > packet.size) return null
                labels += String(packet, i + 1, len, Charsets.US_ASCII)
                i += len + 1
            }
            val qEnd = i + 5
            if (qEnd > packet.size) return null
            val qtype = u16(packet, i + 1)
            val name = labels.joinToString(".")
            val found = when (val verdict = DomainFilter.decide(name, sites)) {
                Verdict.Block -> emptyList()
                is Verdict.Rewrite -> resolve(verdict.target).ifEmpty {
                    listOfNotNull(SafeSearch.fallbackIps[verdict.target]?.takeIf { it.size == 4 })
                }
                Verdict.Allow -> resolve(name)
            }
            val size = when (qtype) { 1 -> 4; 28 -> 16; else -> -1 }
            val addresses = found.filter { it.size == size }

            val question = packet.copyOfRange(dns + 12, qEnd)
            val dnsLen = 12 + question.size + addresses.sumOf { 12 + it.size }
            val out = ByteBuffer.allocate(28 + dnsLen)
            // IPv4 header, from the query's destination back to its source; the checksum goes in below.
            out.put(0x45.toByte()).put(0).putShort((28 + dnsLen).toShort()).putInt(0x4000)
                .put(64).put(17).putShort(0).put(packet, 16, 4).put(packet, 12, 4)
            // UDP: from port 53 back to the query's port, no checksum.
            out.putShort(53).put(packet, ip, 2).putShort((8 + dnsLen).toShort()).putShort(0)
            // DNS: the query's id, a response with recursion available, the question, then answers.
            out.put(packet, dns, 2).put((0x80 or (packet[dns + 2].toInt() and 1)).toByte()).put(0x80.toByte())
                .putShort(1).putShort(addresses.size.toShort()).putInt(0).put(question)
            for (a in addresses) {
                out.putShort(0xC00C.toShort()).putShort(qtype.toShort()).putShort(1).putInt(60)
                    .putShort(a.size.toShort()).put(a)
            }
            val reply = out.array()
            var sum = 0
            for (k in 0 until 20 step 2) sum += u16(reply, k)
            while (sum > 0xffff) sum = (sum and 0xffff) + (sum shr 16)
            reply[10] = (sum.inv() shr 8).toByte()
            reply[11] = sum.inv().toByte()
            return reply
        }

        private fun resolve(name: String): List<ByteArray> =
            runCatching { InetAddress.getAllByName(name).map { it.address } }.getOrDefault(emptyList())

        private fun u16(b: ByteArray, at: Int): Int = (b[at].toInt() and 0xff shl 8) or (b[at + 1].toInt() and 0xff)
    }
}
