package com.bratelor.kanatlarim

import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.mode.AppMode
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * A server on this machine for tests: answers each path with the status and JSON the test sets and
 * keeps what was posted. With https it serves stubs/stub.p12's certificate, which surefire trusts.
 */
class Loopback(https: Boolean = false, port: Int = 0) : AutoCloseable {
    val answers = ConcurrentHashMap<String, Pair<Int, String>>()
    val posted = ConcurrentHashMap<String, JSONObject>()
    private val server: HttpServer = if (!https) HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    else HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream("stubs/stub.p12").use { load(it, PASS) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASS) }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
    }

    init {
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            if (body.isNotEmpty()) posted[ex.requestURI.path] = JSONObject(String(body))
            val (code, text) = answers[ex.requestURI.path] ?: (404 to """{"error":"yok"}""")
            val bytes = text.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    private companion object {
        val PASS = "changeit".toCharArray()
    }
}

/** An enrolled child phone, started from its launcher: the main screen. */
fun enrolledChildMain(): ActivityController<MainActivity> {
    AppMode.set(RuntimeEnvironment.getApplication(), AppMode.Role.CHILD)
    Store(RuntimeEnvironment.getApplication()).enroll("http://127.0.0.1:9", "tok", "Pixel")
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Runs the main looper until the condition holds, for work that comes back from a background thread. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
