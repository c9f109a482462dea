package com.bratelor.kanatlarim.filter

sealed class Verdict {
    object Allow : Verdict()
    object Block : Verdict()
    /** Sorguyu zorlayıcı güvenli-arama hedef alanına yönlendir. */
    data class Rewrite(val target: String) : Verdict()
}
