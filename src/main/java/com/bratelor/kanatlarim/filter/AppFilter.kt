/*
 * Decides whether an installed package is blocked by checking, in order, the user's exact list,
 * then the default prefixes, then the default keywords. The keyword check applies only to
 * non-system packages.
 */
package com.bratelor.kanatlarim.filter

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** Kurulu uygulamalar için engel kararı. */
object AppFilter {

    /** Paket bloklu mu? Sistem uygulamaları keyword eşleşmesiyle engellenmez. */
    fun isBlocked(context: Context, pkg: String, userBlocked: List<String>): Boolean {
        val p = pkg.lowercase()
        if (p == context.packageName) return false
        // User entries must already be lowercase, because they are compared exactly with the
        // lowercased name.
        if (userBlocked.any { it == p }) return true
        // Empty entries are skipped because an empty prefix would match every package.
        if (DefaultBlocklist.appPrefixes.any { it.isNotEmpty() && p.startsWith(it) }) return true
        if (DefaultBlocklist.appKeywords.any { it.isNotEmpty() && p.contains(it) } && !isSystemApp(context, pkg)) return true
        return false
    }

    // Bulunamayan paket sistem uygulaması sayılır.
    private fun isSystemApp(context: Context, pkg: String): Boolean = try {
        val info = context.packageManager.getApplicationInfo(pkg, 0)
        (info.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
    } catch (_: PackageManager.NameNotFoundException) {
        true
    }
}
