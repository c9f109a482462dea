/*
 * Fetches a remote JSON version file off the main thread and compares its version code with the
 * installed build. When the remote code is newer, it downloads the APK through the system download
 * service and opens the package installer once the download finishes. Results and errors move to
 * the main dispatcher for toasts. The completion receiver captures the download id and destination
 * file, which ties each broadcast to its own request.
 */
package com.bratelor.kanatlarim.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bratelor.kanatlarim.BuildConfig

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

object Updater {
    private const val UPDATE_URL = "https://downloads.example/kanatlarim/version.json"

    fun checkAndUpdate(context: Context) {
        // A new scope is created for each call and is not tied to any lifecycle; any exception
        // from fetching or parsing is caught below and shown as a toast.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val info = fetchVersion()
                withContext(Dispatchers.Main) {
                    if (info == null) return@withContext toast(context, "Sürüm bilgisi alınamadı.")
                    val (code, url) = info
                    // Equal codes count as current, so only a strictly higher remote code starts a
                    // download.
                    if (code <= BuildConfig.VERSION_CODE) {
                        toast(context, "Zaten güncel (v0.7.3).")
                    } else {
                        toast(context, "Yeni sürüm indiriliyor…")
                        download(context, url)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { toast(context, "Güncelleme hatası: ${e.message}") }
            }
        }
    }

    private fun fetchVersion(): Pair<Int, String>? {
        val conn = (URL(UPDATE_URL).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15000; readTimeout = 15000
        }
        val json = conn.inputStream.bufferedReader().use { it.readText() }
        conn.disconnect()
        val j = JSONObject(json)
        // A missing versionCode gives -1, so fetchVersion returns null; a missing url falls back
        // to a relative name.
        val code = j.optInt("versionCode", -1)
        val url = resolve(UPDATE_URL, j.optString("url", "app-debug.apk"))
        return if (code >= 0) code to url else null
    }

    // Relative APK paths are taken from the directory of the version file.
    private fun resolve(base: String, rel: String): String {
        // This matches both http and https prefixes, so absolute links pass through unchanged.
        if (rel.startsWith("http")) return rel
        // Keeps the base up to and including its last slash, so "a/b/version.json" with "app.apk"
        // gives "a/b/app.apk".
        return base.substring(0, base.lastIndexOf('/') + 1) + rel
    }

    private fun download(context: Context, apkUrl: String) {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val dest = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kanatlarim-update.apk")
        // Removes a leftover file so the download can be written under the same fixed name.
        if (dest.exists()) dest.delete()
        val req = DownloadManager.Request(Uri.parse(apkUrl))
            .setTitle("Kanatlarım güncelleme")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(dest))
        val id = dm.enqueue(req)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                // Completion broadcasts arrive for every download, so only the id from enqueue is
                // acted on, and the receiver unregisters before installing.
                if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == id) {
                    try { context.unregisterReceiver(this) } catch (_: Exception) {}
                    install(context, dest)
                }
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Android 13 and later require an explicit export flag when a receiver is registered at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }

    private fun install(context: Context, apk: File) {
        // The file can be missing even after a completion broadcast, when the download failed.
        if (!apk.exists()) return toast(context, "İndirme tamamlanamadı.")
        // The authority must match a declared FileProvider, and the read grant lets the installer
        // open the content URI.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try { context.startActivity(intent) } catch (e: Exception) { toast(context, "Kurulum başlatılamadı: ${e.message}") }
    }

    private fun toast(c: Context, m: String) = Toast.makeText(c, m, Toast.LENGTH_SHORT).show()
}
