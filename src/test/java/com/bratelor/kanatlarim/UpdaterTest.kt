package com.bratelor.kanatlarim

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import com.bratelor.kanatlarim.update.Updater
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The update job against https://downloads.example, which stubs/hosts points at this machine. */
@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val toast get() = ShadowToast.getTextOfLatestToast().orEmpty()

    private fun check(versionJson: String) = Loopback(https = true, port = 443).use { host ->
        host.answers["/kanatlarim/version.json"] = 200 to versionJson
        Updater.checkAndUpdate(app)
        waitFor { toast.isNotEmpty() }
    }

    @Test
    fun newerVersionIsDownloadedThenInstalled() {
        check("""{"versionCode":11,"url":"app-debug.apk"}""")
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, dm.requestCount)
        val id = (0L..9L).first { dm.getRequest(it) != null }
        assertEquals("https://downloads.example/kanatlarim/app-debug.apk", shadowOf(dm.getRequest(id)).uri.toString())
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kanatlarim-update.apk").writeText("apk")
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.bratelor.kanatlarim.fileprovider", install.data!!.authority)
    }

    @Test
    fun sameVersionIsUpToDate() {
        check("""{"versionCode":10,"url":"app-debug.apk"}""")
        assertTrue(toast, toast.startsWith("Zaten güncel"))
    }

    @Test
    fun unreachableHostShowsTheError() {
        Updater.checkAndUpdate(app)
        waitFor { toast.isNotEmpty() }
        assertTrue(toast, toast.startsWith("Güncelleme hatası"))
    }
}
