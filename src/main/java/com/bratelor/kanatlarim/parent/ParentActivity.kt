/*
 * Shows the bundled parent panel in a restricted WebView, serving asset files through
 * WebViewAssetLoader on a virtual https host. Navigation stays inside the WebView only for https
 * URLs on that host. .apk links are refused with a toast that points to the update button, and
 * every other URL goes to an external app. The buttons reload the page, run Updater or return to
 * the role picker. WebView history is saved and restored when the activity is recreated.
 */
package com.bratelor.kanatlarim.parent

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewAssetLoader
import com.bratelor.kanatlarim.R
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.mode.AppMode
import com.bratelor.kanatlarim.mode.RoleActivity
import com.bratelor.kanatlarim.update.Updater

/** Parent's phone: hosts the parent panel (assets/panel) in a WebView. */
class ParentActivity : AppCompatActivity() {
    /**
     * This is WebViewAssetLoader's default domain, since the builder sets no other one.
     * shouldOverrideUrlLoading compares each URL's host against it.
     */
    private val panelHost = "appassets.androidplatform.net"
    /**
     * The asset handler uses only the path, so the query string does not change which file is
     * served.
     */
    private val panelUrl = "https://$panelHost/assets/panel/index.html?v=0.7.3"

    private lateinit var web: WebView
    private lateinit var assetLoader: WebViewAssetLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent)

        assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
            .build()

        web = findViewById(R.id.panelWeb)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // The panel needs JavaScript and DOM storage. File and content URLs are blocked, and HTTP
        // subresources are refused on the https page.
        web.settings.allowFileAccess = false
        web.settings.allowContentAccess = false
        web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        web.settings.setSupportMultipleWindows(false)
        web.webChromeClient = WebChromeClient()

        web.webViewClient = object : WebViewClient() {
            // Serve bundled assets (https://appassets.androidplatform.net/assets/...).
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest,
            ): WebResourceResponse? = assetLoader.shouldInterceptRequest(request.url)

            // Panel host'u dışında her şey sistem tarayıcısında açılır.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels the load in this WebView; returning false lets it
                // continue.
                val uri = request.url
                // .apk bağlantıları açılmaz; güncelleme Güncelle düğmesiyle yapılır.
                if (uri.path?.endsWith(".apk") == true) {
                    Toast.makeText(
                        this@ParentActivity,
                        "Güncellemek için alttaki ⬆️ Güncelle'ye bas.",
                        Toast.LENGTH_LONG,
                    ).show()
                    return true
                }
                // A plain http URL, even one on panelHost, fails this test and goes to
                // openExternal.
                if (uri.scheme == "https" && uri.host == panelHost) return false // panelde devam et
                openExternal(uri)
                return true
            }
        }

        // Geri tuşu: önce webview geri; bitince activity kapanır.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (web.canGoBack()) web.goBack() else finish()
            }
        })

        findViewById<Button>(R.id.btnReload).setOnClickListener { web.reload() }
        findViewById<Button>(R.id.btnUpdate).setOnClickListener { Updater.checkAndUpdate(this) }
        findViewById<Button>(R.id.btnChangeMode).setOnClickListener { confirmChangeMode() }

        // On recreation, restoreState brings back the page and its history instead of reloading
        // the start URL.
        if (savedInstanceState != null) web.restoreState(savedInstanceState) else web.loadUrl(panelUrl)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        web.saveState(outState)
    }

    private fun openExternal(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: Exception) {
            /* no app to handle the URL */
        }
    }

    /**
     * Clears the saved role only when Store reports no enrollment, so an enrolled device keeps its
     * role. In both cases it then opens the picker and finishes this activity.
     */
    private fun confirmChangeMode() {
        AlertDialog.Builder(this)
            .setTitle("Modu değiştir")
            .setMessage("Rol seçim ekranına dönülsün mü?")
            .setPositiveButton("Evet") { _, _ ->
                if (!Store(this).isEnrolled()) AppMode.reset(this)
                startActivity(Intent(this, RoleActivity::class.java))
                finish()
            }
            .setNegativeButton("Vazgeç", null)
            .show()
    }

    /**
     * The WebView is destroyed before super.onDestroy() to release its resources along with the
     * activity.
     */
    override fun onDestroy() {
        web.destroy()
        super.onDestroy()
    }
}
