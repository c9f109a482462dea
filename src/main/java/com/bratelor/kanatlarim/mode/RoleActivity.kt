/*
 * Lets the user choose this device's role. Parent saves PARENT and opens ParentActivity straight
 * away. Child first shows a confirmation dialog describing location sharing, remote locking and
 * site filtering; only on confirmation does it save CHILD and open EnrollActivity. In both paths
 * the role is saved before navigating, and the picker then finishes.
 */
package com.bratelor.kanatlarim.mode

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bratelor.kanatlarim.R
import com.bratelor.kanatlarim.enroll.EnrollActivity
import com.bratelor.kanatlarim.parent.ParentActivity

/** Device-role picker: parent's phone or child's phone. */
class RoleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_role)
        findViewById<TextView>(R.id.versionText).text = "Kanatlarım v0.7.3"

        findViewById<Button>(R.id.btnParent).setOnClickListener {
            AppMode.set(this, AppMode.Role.PARENT)
            go(ParentActivity::class.java)
        }

        // Cancelling the dialog saves nothing, so any previously stored role stays as it was.
        findViewById<Button>(R.id.btnChild).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Çocuk telefonu olarak kurulsun mu?")
                .setMessage(
                    "Bu telefonun konumu paylaşılacak, uzaktan kilitlenebilecek ve site " +
                        "filtresi uygulanacak. Veli telefonuysa \"Veliyim\"i seç.",
                )
                .setPositiveButton("Evet, çocuk telefonu") { _, _ ->
                    AppMode.set(this, AppMode.Role.CHILD)
                    go(EnrollActivity::class.java)
                }
                .setNegativeButton("Vazgeç", null)
                .show()
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing target instance in the task,
     * and finish() drops the picker so Back cannot return to it.
     */
    private fun go(target: Class<*>) {
        startActivity(Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
