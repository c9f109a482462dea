package com.bratelor.kanatlarim

import android.Manifest
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.provider.Settings
import android.widget.TextView
import com.bratelor.kanatlarim.sync.SyncService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The enrolled child's main screen: grant buttons and the statuses that follow the grants. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = enrolledChildMain()
    private val main = controller.get()

    private fun tap(id: Int) = main.findViewById<TextView>(id).performClick()
    private fun status(id: Int): String {
        controller.pause().resume()
        return main.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun adminAsksForTheAppsOwnReceiver() {
        tap(R.id.grantAdmin)
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.action)
        val admin = ComponentName(app, AdminReceiver::class.java)
        assertEquals(admin, ask.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN))
        assertTrue(status(R.id.statusAdmin).startsWith("❌"))
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin)
        assertTrue(status(R.id.statusAdmin).startsWith("✅"))
    }

    @Test
    fun usageOpensSettingsAndFollowsTheMode() {
        tap(R.id.grantUsage)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val uid = android.os.Process.myUid()
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        assertTrue(status(R.id.statusUsage).startsWith("❌"))
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(status(R.id.statusUsage).startsWith("✅"))
    }

    @Test
    fun permsAskForLocationAndStatusShowsSharing() {
        tap(R.id.grantPerms)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(main).lastRequestedPermission.requestedPermissions)
        val sync = Robolectric.buildService(SyncService::class.java).create()
        assertTrue(status(R.id.statusLoc).startsWith("❌"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(app.getString(R.string.location_running), status(R.id.statusLoc))
        sync.destroy()
        assertTrue(status(R.id.statusLoc).startsWith("❌"))
    }
}
