package com.bratelor.kanatlarim

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bratelor.kanatlarim.parent.ParentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ParentPanelTest {
    private val panel = Robolectric.buildActivity(ParentActivity::class.java).setup().get()
    private val web = panel.findViewById<WebView>(R.id.panelWeb)
    private val client = shadowOf(web).webViewClient

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsTheBundledPanel() {
        val url = shadowOf(web).lastLoadedUrl
        val page = client.shouldInterceptRequest(web, request(url))!!.data.bufferedReader().readText()
        assertTrue(page.contains("/codes") && page.contains("https://api.example"))
    }

    @Test
    fun linksLeaveThePanelExceptItsOwnHost() {
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://downloads.example/app-debug.apk")))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Güncelle"))
        assertNull(shadowOf(panel).nextStartedActivity)
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://appassets.androidplatform.net/assets/panel/x.html")))
        val map = "https://www.openstreetmap.org/?mlat=41&mlon=29"
        assertTrue(client.shouldOverrideUrlLoading(web, request(map)))
        val opened = shadowOf(panel).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(map, opened.dataString)
    }
}
