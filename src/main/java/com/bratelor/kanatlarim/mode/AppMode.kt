/*
 * Saves the device role as its enum name in a private SharedPreferences file and reads it back.
 * get returns null when nothing is saved. set and reset write asynchronously through apply.
 */
package com.bratelor.kanatlarim.mode

import android.content.Context
import android.content.SharedPreferences

/** Persists which device role this install was set up with: PARENT or CHILD. */
object AppMode {
    enum class Role { PARENT, CHILD }

    private const val PREFS = "kanatlarim_mode"
    private const val KEY = "role"

    /**
     * A stored string that matches no Role makes valueOf throw, and runCatching turns that into
     * null, so it counts as no role.
     */
    fun get(context: Context): Role? =
        prefs(context).getString(KEY, null)?.let { runCatching { Role.valueOf(it) }.getOrNull() }

    fun set(context: Context, role: Role) {
        prefs(context).edit().putString(KEY, role.name).apply()
    }

    /** Forget the saved role. */
    fun reset(context: Context) {
        prefs(context).edit().remove(KEY).apply()
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
