/*
 * The remote lock screen, shown while Store says locked: the parent's message, one dial button per
 * emergency number (the parent's phones and 112), and the parent's PIN to lift the lock. Back does
 * not leave it, and it closes by itself when a sync lifts the lock.
 */
package com.bratelor.kanatlarim.lock

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.databinding.ActivityLockBinding

class LockActivity : AppCompatActivity() {
    private lateinit var store: Store
    private val lifted = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> if (!store.locked) finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityLockBinding.inflate(layoutInflater)
        setContentView(b.root)
        store = Store(this)
        b.lockMessage.text = store.message.ifEmpty { "Bu telefon velin tarafından kilitlendi." }
        for (number in (store.phones + "112").distinct()) {
            b.emergencyContainer.addView(Button(this).apply {
                text = "📞 $number"
                setOnClickListener { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
            })
        }
        b.unlockBtn.setOnClickListener {
            if (store.pinMatches(b.pinInput.text.toString())) {
                store.locked = false
                finish()
            } else {
                b.pinInput.error = "PIN yanlış."
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
        store.prefs.registerOnSharedPreferenceChangeListener(lifted)
    }

    override fun onResume() {
        super.onResume()
        if (!store.locked) finish()
    }

    override fun onDestroy() {
        store.prefs.unregisterOnSharedPreferenceChangeListener(lifted)
        super.onDestroy()
    }
}
