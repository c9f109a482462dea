package com.bratelor.kanatlarim

import android.app.Activity
import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import kotlin.system.exitProcess

/**
 * The start command: runs the app under Robolectric from its launcher, as Android starts it, and
 * prints each screen it comes to. Each argument is a step: a view id taps it, id=text types into
 * it, sleep=N waits N seconds, any other word taps the dialog button with that text.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity
    private var fetched = 0L

    @Test
    fun run() {
        open(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        for (step in System.getProperty("launch.steps").orEmpty().split('\n').filter { it.isNotBlank() }) {
            println("> $step")
            val (name, text) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            val view = screen.resources.getIdentifier(name, "id", screen.packageName).takeIf { it != 0 }
                ?.let { screen.findViewById<TextView>(it) }
            when {
                name == "sleep" -> idle(text!!.toInt() * 10)
                view != null && text != null -> view.text = text
                view != null -> view.performClick()
                else -> (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).let { d ->
                    (-3..-1).map { d.getButton(it) }.first { it?.text == step }.performClick()
                }
            }
            idle(20)
            follow()
        }
    }

    /** Opens what the app started: its own screens and services; others are only named. */
    private fun follow() {
        while (true) {
            val service = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1)
        }
        // Stands in for the system's download service: fetches each new download, then reports it done.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        while (fetched < downloads.requestCount) {
            val request = shadowOf(downloads.getRequest(fetched))
            URL(request.uri.toString()).openStream().use { File(request.destination.path!!).writeBytes(it.readBytes()) }
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, fetched++))
        }
        idle(10)
        val next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return print()
        val own = next.component?.className
        if (own == null) return println("[opens ${next.action} ${next.dataString.orEmpty()}]").also { print() }
        @Suppress("UNCHECKED_CAST")
        open(Robolectric.buildActivity(Class.forName(own) as Class<Activity>, next).setup().get())
    }

    /** Runs the main looper for the given tenths of a second, while background work comes back. */
    private fun idle(tenths: Int) = repeat(tenths) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun open(activity: Activity) {
        screen = activity
        follow()
    }

    private fun print() {
        println("== ${screen.javaClass.simpleName}${if (screen.isFinishing) " (closed)" else ""}")
        fun walk(v: View) {
            if (v is TextView && v.isShown) println("  ${if (v.id > 0) v.resources.getResourceEntryName(v.id) else "-"}: ${v.text} ${v.error ?: ""}")
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(screen.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("  [dialog]"); walk(it.window!!.decorView) }
        ShadowToast.getTextOfLatestToast()?.let { println("  [toast] $it") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            System.setProperty("launch.steps", args.joinToString("\n"))
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
