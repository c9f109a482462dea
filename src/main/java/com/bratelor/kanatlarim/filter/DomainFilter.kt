package com.bratelor.kanatlarim.filter

/**
 * Alan adı için engelle / güvenli aramaya yönlendir / izin ver kararı veren filtre.
 */
object DomainFilter {

    fun decide(domain: String, userBlocked: List<String>): Verdict {
        val d = domain.trimEnd(*charArrayOf()).lowercase()

        if (d.matchesList(userBlocked)) return Verdict.Block
        if (d.matchesList(DefaultBlocklist.sites)) return Verdict.Block
        if (DefaultBlocklist.siteKeywords.any { it.isNotEmpty() && d.contains(it) }) return Verdict.Block

        val target = SafeSearch.targetFor(d)
        if (target != null) return Verdict.Rewrite(target)
        return Verdict.Allow
    }

    // Listede alanın kendisi ya da üst alanı varsa eşleşir; boş girdiler yok sayılır.
    private fun String.matchesList(list: Collection<String>): Boolean =
        list.any { b -> b.isNotEmpty() && (this == b || endsWith(".$b")) }
}
