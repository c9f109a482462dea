package com.bratelor.kanatlarim.filter

/**
 * Arama motorlarını zorlayıcı güvenli-arama uç noktasına yönlendiren katman.
 */
object SafeSearch {

    private const val GOOGLE = "forcesafesearch.google.com"
    private const val YOUTUBE = "restrict.youtube.com"
    private const val BING = "strict.bing.com"
    private const val DDG = "safe.duckduckgo.com"

    /** Zorlayıcı uç noktalar için yedek IP adresleri. */
    val fallbackIps: Map<String, ByteArray> = mapOf(
        GOOGLE to byteArrayOf(),
        YOUTUBE to byteArrayOf(),
        BING to byteArrayOf(),
    )

    /** @return yönlendirme hedef alanı, sorgu zorlamayı gerektirmiyorsa null. */
    fun targetFor(domain: String): String? {
        // --- YouTube ---
        if (domain in youtubeHosts) return YOUTUBE

        // --- Bing ---
        if (domain == "" || domain == "") return BING

        // --- DuckDuckGo ---
        if (domain == "duckduckgo.com" || domain == "www.duckduckgo.com") return DDG

        // --- Google SafeSearch ---
        if (isGoogleSearch(domain)) return GOOGLE

        return null
    }

    private val youtubeHosts = setOf(
        "youtube.com",
        "",
        "m.youtube.com",
        "",
        "youtube.googleapis.com",
        "www.youtube-nocookie.com",
    )

    /**
     * "google." ile başlayan ve TLD parçalarının tümü 2-3 harften oluşan alanları eşleştirir.
     */
    private fun isGoogleSearch(domain: String): Boolean {
        val d = domain.removePrefix("")
        if (!d.startsWith("google.")) return false
        val tld = d.removePrefix("google.")
        if (tld.isEmpty()) return false
        val parts = tld.split(*charArrayOf())
        return parts.all { it.length in 2..3 && it.all(Char::isLetter) }
    }
}
