package com.bratelor.kanatlarim

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.filter.AppFilter
import com.bratelor.kanatlarim.guard.GuardActivity
import com.bratelor.kanatlarim.guard.GuardService
import com.bratelor.kanatlarim.lock.LockActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app guard: AppFilter's rules, the accessibility service and the guard screen. */
@RunWith(RobolectricTestRunner::class)
class GuardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = Store(app).apply { applyRules(JSONObject("""{"pin":"4321","apps":["com.game.blocked"]}""")) }

    @Test
    fun appFilterRules() {
        assertFalse(AppFilter.isBlocked(app, app.packageName, listOf(app.packageName)))
        assertTrue(AppFilter.isBlocked(app, "com.game.blocked", store.apps))
        assertTrue(AppFilter.isBlocked(app, "com.tinder.android", emptyList()))
        assertFalse("empty default entries match nothing", AppFilter.isBlocked(app, "org.wikipedia", emptyList()))
    }

    private fun frontApp(pkg: String): Intent? {
        val service = Robolectric.buildService(GuardService::class.java).create().get()
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun serviceGuardsBlockedAppsAndLocksWhileLocked() {
        val guard = frontApp("com.game.blocked")!!
        assertEquals(GuardActivity::class.java.name, guard.component!!.className)
        assertEquals("com.game.blocked", guard.getStringExtra(GuardActivity.EXTRA_PKG))
        assertNull(frontApp("org.wikipedia"))
        store.locked = true
        assertEquals(LockActivity::class.java.name, frontApp("org.wikipedia")!!.component!!.className)
    }

    @Test
    fun guardScreenPinLetsTheAppThroughAndCancelGoesHome() {
        val intent = Intent(app, GuardActivity::class.java).putExtra(GuardActivity.EXTRA_PKG, "com.game.blocked")
        val guard = Robolectric.buildActivity(GuardActivity::class.java, intent).setup().get()
        assertTrue(guard.findViewById<TextView>(R.id.guardInfo).text.contains("com.game.blocked"))
        val pin = guard.findViewById<EditText>(R.id.guardPin)
        pin.setText("0000")
        guard.findViewById<Button>(R.id.guardUnlock).performClick()
        assertNotNull(pin.error)
        pin.setText("4321")
        guard.findViewById<Button>(R.id.guardUnlock).performClick()
        assertTrue(guard.isFinishing)
        assertNull(frontApp("com.game.blocked"))
        assertNull(frontApp("org.wikipedia"))
        assertNotNull("let through only until another app came up", frontApp("com.game.blocked"))

        val other = Robolectric.buildActivity(GuardActivity::class.java, intent).setup().get()
        other.findViewById<Button>(R.id.guardCancel).performClick()
        assertTrue(shadowOf(other).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun mainScreenOpensAccessibilitySettingsAndShowsTheService() {
        val controller = enrolledChildMain()
        val main = controller.get()
        main.findViewById<Button>(R.id.grantGuard).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).nextStartedActivity.action)
        val status = main.findViewById<TextView>(R.id.statusGuard)
        assertTrue(status.text.startsWith("❌"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, GuardService::class.java).flattenToString())
        controller.pause().resume()
        assertTrue(status.text.startsWith("✅"))
    }
}
