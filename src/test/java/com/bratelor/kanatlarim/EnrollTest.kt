package com.bratelor.kanatlarim

import android.widget.EditText
import android.widget.TextView
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.enroll.EnrollActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnrollTest {
    private val screen = Robolectric.buildActivity(EnrollActivity::class.java).setup().get()
    private val status get() = screen.findViewById<TextView>(R.id.status).text.toString()

    private fun connect(server: String, code: String) {
        screen.findViewById<EditText>(R.id.serverUrl).setText(server)
        screen.findViewById<EditText>(R.id.enrollCode).setText(code)
        screen.findViewById<TextView>(R.id.connectBtn).performClick()
    }

    @Test
    fun enrollsWithTheServerAndOpensMainScreen() {
        assertEquals(BuildConfig.DEFAULT_API, screen.findViewById<EditText>(R.id.serverUrl).text.toString())
        Loopback().use { server ->
            server.answers["/enroll"] = 200 to """{"token":"t-1"}"""
            connect(server.url + "/", "123456")
            waitFor { screen.isFinishing }
            assertEquals("123456", server.posted["/enroll"]!!.getString("code"))
            assertTrue(server.posted["/enroll"]!!.getString("name").isNotEmpty())
            val store = Store(screen)
            assertEquals("t-1", store.token)
            assertEquals(server.url, store.server)
            assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun emptyCodeIsNotSent() {
        connect("http://127.0.0.1:9", "  ")
        assertEquals("Eşleme kodunu gir.", status)
    }

    @Test
    fun refusalShowsTheServersReason() {
        Loopback().use { server ->
            server.answers["/enroll"] = 403 to """{"error":"Kod geçersiz"}"""
            connect(server.url, "999999")
            waitFor { status.startsWith("Eşlenemedi") }
            assertTrue(status, status.contains("Kod geçersiz"))
            assertFalse(Store(screen).isEnrolled())
            assertFalse(screen.isFinishing)
        }
    }
}
