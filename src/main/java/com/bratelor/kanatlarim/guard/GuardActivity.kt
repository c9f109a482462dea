/*
 * Shown over an app that the parent blocked: Cancel goes to the home screen, the parent's PIN lets
 * that app through.
 */
package com.bratelor.kanatlarim.guard

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.databinding.ActivityGuardBinding

class GuardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ActivityGuardBinding.inflate(layoutInflater)
        setContentView(b.root)
        val pkg = intent.getStringExtra(EXTRA_PKG).orEmpty()
        val label = runCatching { packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)) }.getOrDefault(pkg)
        b.guardInfo.text = "$label velin tarafından engellendi."
        b.guardCancel.setOnClickListener {
            startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        b.guardUnlock.setOnClickListener {
            if (Store(this).pinMatches(b.guardPin.text.toString())) {
                GuardService.allowed = pkg
                finish()
            } else {
                b.guardPin.error = "PIN yanlış."
            }
        }
    }

    companion object {
        const val EXTRA_PKG = "pkg"
    }
}
