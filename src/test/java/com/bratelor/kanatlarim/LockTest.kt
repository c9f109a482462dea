package com.bratelor.kanatlarim

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.lock.LockActivity
import com.bratelor.kanatlarim.sync.SyncService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Location sharing with the parent's rules from the sync, and the remote lock screen. */
@RunWith(RobolectricTestRunner::class)
class LockTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = Store(app)

    @Test
    fun syncSendsLocationKeepsRulesAndLocks() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.01; longitude = 28.97; time = 1
        })
        Loopback().use { server ->
            server.answers["/sync"] = 200 to
                """{"locked":true,"message":"Ders saati","pin":"4321","sites":["Oyun.example"],"apps":[],"phones":["112"]}"""
            store.enroll(server.url, "tok", "Pixel")
            val service = Robolectric.buildService(SyncService::class.java).create().startCommand(0, 1)
            waitFor { store.locked }
            val sent = server.posted["/sync"]!!
            assertEquals("tok", sent.getString("token"))
            assertEquals(41.01, sent.getDouble("lat"), 1e-9)
            assertEquals("Ders saati", store.message)
            assertEquals(listOf("oyun.example"), store.sites)
            assertNotNull(shadowOf(service.get()).lastForegroundNotification)
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(LockActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            service.destroy()
        }
    }

    @Test
    fun lockScreenNeedsTheParentsPin() {
        store.applyRules(JSONObject("""{"locked":true,"message":"Ders saati","pin":"4321","phones":["05551112233"]}"""))
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        assertEquals("Ders saati", lock.findViewById<TextView>(R.id.lockMessage).text.toString())
        val dial = lock.findViewById<LinearLayout>(R.id.emergencyContainer)
        assertEquals(2, dial.childCount)
        dial.getChildAt(0).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(lock).nextStartedActivity.action)

        val pin = lock.findViewById<EditText>(R.id.pinInput)
        val unlock = lock.findViewById<Button>(R.id.unlockBtn)
        pin.setText("1111")
        unlock.performClick()
        assertNotNull(pin.error)
        lock.onBackPressedDispatcher.onBackPressed()
        assertFalse(lock.isFinishing)
        pin.setText("4321")
        unlock.performClick()
        assertTrue(lock.isFinishing)
        assertFalse(store.locked)
    }

    @Test
    fun lockScreenClosesWhenASyncLiftsTheLock() {
        store.applyRules(JSONObject("""{"locked":true,"pin":""}"""))
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        lock.findViewById<Button>(R.id.unlockBtn).performClick()
        assertFalse("an empty PIN never unlocks", lock.isFinishing)
        store.applyRules(JSONObject("""{"locked":false}"""))
        waitFor { lock.isFinishing }
    }
}
