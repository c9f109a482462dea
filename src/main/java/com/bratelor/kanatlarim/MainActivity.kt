/*
 * The launcher. With no saved role it opens the role picker, on a parent's phone the parent panel,
 * on a child's phone that is not enrolled yet the enrollment screen. An enrolled child phone stays
 * here: it starts the sync service and shows the grant buttons with their statuses, refreshed
 * each time the screen comes back.
 */
package com.bratelor.kanatlarim

import android.Manifest
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.databinding.ActivityMainBinding
import com.bratelor.kanatlarim.enroll.EnrollActivity
import com.bratelor.kanatlarim.filter.FilterVpnService
import com.bratelor.kanatlarim.guard.GuardService
import com.bratelor.kanatlarim.mode.AppMode
import com.bratelor.kanatlarim.mode.RoleActivity
import com.bratelor.kanatlarim.parent.ParentActivity
import com.bratelor.kanatlarim.sync.SyncService
import com.bratelor.kanatlarim.update.Updater

class MainActivity : AppCompatActivity() {
    private lateinit var b: ActivityMainBinding
    private val admin by lazy { ComponentName(this, AdminReceiver::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val store = Store(this)
        val next = when (AppMode.get(this)) {
            null -> RoleActivity::class.java
            AppMode.Role.PARENT -> ParentActivity::class.java
            AppMode.Role.CHILD -> if (store.isEnrolled()) null else EnrollActivity::class.java
        }
        if (next != null) {
            startActivity(Intent(this, next))
            finish()
            return
        }
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.deviceName.text = store.deviceName
        b.versionText.text = "Kanatlarım v${BuildConfig.VERSION_NAME}"
        b.updateBtn.setOnClickListener { Updater.checkAndUpdate(this) }
        b.grantAdmin.setOnClickListener {
            startActivity(
                Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Uygulamanın izinsiz kaldırılmasını zorlaştırır."),
            )
        }
        b.grantGuard.setOnClickListener { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }
        b.grantPerms.setOnClickListener { ActivityCompat.requestPermissions(this, PERMS, REQ_PERMS) }
        b.grantUsage.setOnClickListener { startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)) }
        b.grantVpn.setOnClickListener {
            val ask = VpnService.prepare(this)
            if (ask != null) startActivityForResult(ask, REQ_VPN) else startVpn()
        }
        startSync()
    }

    override fun onResume() {
        super.onResume()
        if (!::b.isInitialized) return
        val dpm = getSystemService(DevicePolicyManager::class.java)
        b.statusAdmin.text = if (dpm.isAdminActive(admin)) "✅ Cihaz yöneticisi etkin" else "❌ Cihaz yöneticisi kapalı"
        b.statusGuard.text = if (guardEnabled()) "✅ Uygulama koruması açık" else "❌ Uygulama koruması kapalı"
        b.statusLoc.text = if (SyncService.running && SyncService.hasLocation(this)) getString(R.string.location_running)
            else "❌ Konum paylaşılmıyor"
        val usage = getSystemService(AppOpsManager::class.java)
            .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName)
        b.statusUsage.text = if (usage == AppOpsManager.MODE_ALLOWED) "✅ Kullanım erişimi var" else "❌ Kullanım erişimi yok"
        b.statusVpn.text = if (FilterVpnService.running) "✅ Site filtresi açık" else "❌ Site filtresi kapalı"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            startSync()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_VPN && resultCode == RESULT_OK) startVpn()
    }

    private fun startSync() {
        ContextCompat.startForegroundService(this, Intent(this, SyncService::class.java))
    }

    private fun startVpn() {
        startService(Intent(this, FilterVpnService::class.java))
    }

    private fun guardEnabled(): Boolean {
        val enabled = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).orEmpty()
        return ComponentName(this, GuardService::class.java).flattenToString() in enabled.split(':')
    }

    private companion object {
        const val REQ_PERMS = 1
        const val REQ_VPN = 2
        val PERMS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .plus(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList())
            .toTypedArray()
    }
}
