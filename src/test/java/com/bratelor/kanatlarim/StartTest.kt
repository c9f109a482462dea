package com.bratelor.kanatlarim

import org.robolectric.RuntimeEnvironment
import com.bratelor.kanatlarim.enroll.EnrollActivity
import com.bratelor.kanatlarim.mode.AppMode
import com.bratelor.kanatlarim.mode.RoleActivity
import com.bratelor.kanatlarim.parent.ParentActivity
import com.bratelor.kanatlarim.sync.SyncService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startsOn(): String? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun routesByRoleAndEnrollment() {
        assertEquals(RoleActivity::class.java.name, startsOn())
        AppMode.set(app, AppMode.Role.PARENT)
        assertEquals(ParentActivity::class.java.name, startsOn())
        AppMode.set(app, AppMode.Role.CHILD)
        assertEquals(EnrollActivity::class.java.name, startsOn())
    }

    @Test
    fun enrolledChildStaysOnMainScreenAndStartsSync() {
        val main = enrolledChildMain().get()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals("Pixel", main.findViewById<android.widget.TextView>(R.id.deviceName).text.toString())
        assertTrue(main.findViewById<android.widget.TextView>(R.id.versionText).text.contains("0.7.3"))
        assertEquals(SyncService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
