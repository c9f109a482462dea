/*
 * The child phone's state in a private SharedPreferences file: the enrollment (server address,
 * token, device name) and the parent's rules from the last sync (lock, message, PIN, blocked
 * sites, blocked apps, emergency numbers). postJson is the one way the app talks to the server.
 */
package com.bratelor.kanatlarim.data

import android.content.Context
import android.content.SharedPreferences
import com.bratelor.kanatlarim.BuildConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class Store(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("kanatlarim_store", Context.MODE_PRIVATE)

    val server: String get() = prefs.getString("server", null) ?: BuildConfig.DEFAULT_API
    val token: String? get() = prefs.getString("token", null)
    val deviceName: String get() = prefs.getString("name", null).orEmpty()

    fun isEnrolled(): Boolean = token != null

    fun enroll(server: String, token: String, name: String) {
        prefs.edit().putString("server", server).putString("token", token).putString("name", name).apply()
    }

    var locked: Boolean
        get() = prefs.getBoolean("locked", false)
        set(value) = prefs.edit().putBoolean("locked", value).apply()
    val message: String get() = prefs.getString("message", null).orEmpty()
    val sites: List<String> get() = list("sites")
    val apps: List<String> get() = list("apps")
    val phones: List<String> get() = list("phones")

    /** An empty PIN never matches, so a parent who set none cannot be passed by an empty field. */
    fun pinMatches(input: String): Boolean {
        val pin = prefs.getString("pin", null).orEmpty()
        return pin.isNotEmpty() && input == pin
    }

    /** Keeps the rules from a /sync answer. */
    fun applyRules(j: JSONObject) {
        val e = prefs.edit()
            .putBoolean("locked", j.optBoolean("locked"))
            .putString("message", j.optString("message"))
            .putString("pin", j.optString("pin"))
        for (key in listOf("sites", "apps", "phones")) e.putString(key, (j.optJSONArray(key) ?: JSONArray()).toString())
        e.apply()
    }

    private fun list(key: String): List<String> {
        val a = JSONArray(prefs.getString(key, null) ?: "[]")
        return (0 until a.length()).map { a.getString(it).trim().lowercase() }.filter { it.isNotEmpty() }
    }
}

/** POSTs a JSON body and returns the JSON answer; a refusal throws with the server's error text. */
fun postJson(url: String, body: JSONObject): JSONObject {
    val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 15000; readTimeout = 15000
        requestMethod = "POST"; doOutput = true
        setRequestProperty("Content-Type", "application/json")
    }
    try {
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        val code = conn.responseCode
        if (code !in 200..299) {
            val err = conn.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
            throw IOException(runCatching { JSONObject(err).getString("error") }.getOrDefault("HTTP $code"))
        }
        return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
    } finally {
        conn.disconnect()
    }
}
