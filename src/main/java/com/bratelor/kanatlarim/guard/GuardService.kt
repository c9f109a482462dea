/*
 * The app guard: an accessibility service that looks at each app coming to the front. While the
 * phone is locked any other app gets the lock screen; else an app that AppFilter blocks gets the
 * guard screen, unless the parent's PIN let it through and no other app has come up since.
 */
package com.bratelor.kanatlarim.guard

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import com.bratelor.kanatlarim.data.Store
import com.bratelor.kanatlarim.filter.AppFilter
import com.bratelor.kanatlarim.lock.LockActivity

class GuardService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val pkg = event.packageName?.toString() ?: return
        if (pkg == packageName) return
        if (pkg != allowed) allowed = null
        val store = Store(this)
        val screen = when {
            store.locked -> Intent(this, LockActivity::class.java)
            pkg != allowed && AppFilter.isBlocked(this, pkg, store.apps) ->
                Intent(this, GuardActivity::class.java).putExtra(GuardActivity.EXTRA_PKG, pkg)
            else -> return
        }
        startActivity(screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onInterrupt() {}

    companion object {
        /** The blocked app that the parent's PIN let through, until another app comes up. */
        @Volatile
        var allowed: String? = null
    }
}
