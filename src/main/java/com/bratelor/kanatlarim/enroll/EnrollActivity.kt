/*
 * Enrolls a child phone with the family's server: sends the parent's one-time code and this
 * device's name to <server>/enroll, keeps the server address and the returned token in Store, and
 * opens the main screen. An empty code, a refusal or a network error shows in the status text.
 */
package com.bratelor.kanatlarim.enroll

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.kanatlarim.BuildConfig
import com.bratelor.kanatlarim.MainActivity
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.data.postJson
import com.bratelor.kanatlarim.databinding.ActivityEnrollBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class EnrollActivity : AppCompatActivity() {
    private lateinit var b: ActivityEnrollBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityEnrollBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.serverUrl.setText(BuildConfig.DEFAULT_API)
        b.connectBtn.setOnClickListener { connect() }
    }

    private fun connect() {
        val code = b.enrollCode.text.toString().trim()
        if (code.isEmpty()) {
            b.status.text = "Eşleme kodunu gir."
            return
        }
        val server = b.serverUrl.text.toString().trim().trimEnd('/')
        val name = Build.MODEL ?: "Android"
        b.status.text = "Bağlanıyor…"
        b.connectBtn.isEnabled = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = postJson("$server/enroll", JSONObject().put("code", code).put("name", name)).getString("token")
                withContext(Dispatchers.Main) {
                    Store(this@EnrollActivity).enroll(server, token, name)
                    startActivity(Intent(this@EnrollActivity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    finish()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    b.status.text = "Eşlenemedi: ${e.message}"
                    b.connectBtn.isEnabled = true
                }
            }
        }
    }
}
