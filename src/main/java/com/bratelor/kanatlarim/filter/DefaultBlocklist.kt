package com.bratelor.kanatlarim.filter

/**
 * Standart güvenli içerik listesi: alan adları, alan adı anahtar kelimeleri,
 * paket önekleri ve paket anahtar kelimeleri.
 */
object DefaultBlocklist {

    /** Alan adı ve tüm alt alanları engellenen siteler. */
    val sites: Set<String> = setOf(
        // === Bahis & şans oyunları ===
        "", "", "betboo.com", "",
        "mobilbahis.com", "youwin.com", "betway.com", "stake.com", "",
        "pinnacle.com", "betfair.com", "pokerstars.com",
        "nesine.com", "bilyoner.com", "misli.com", "", "",
        "birebin.com", "tuttur.com", "",
        // === Randevu / anonim görüntülü sohbet ===
        "omegle.com", "chatroulette.com", "emeraldchat.com", "chathub.cam",
        "azarlive.com", "monkey.app",
        "tinder.com", "badoo.com", "bumble.com", "happn.com",
        // === Yetişkin içerik ===
        "onlyfans.com", "chaturbate.com", "stripchat.com", "bongacams.com",
        "livejasmin.com", "camsoda.com",
        // === VPN/proxy/anonim gezgin ===
        "croxyproxy.com", "proxysite.com", "hidemyass.com", "kproxy.com", "",
        "hide.me", "torproject.org",
        // === DoH/DoT sağlayıcıları ===
        "dns.google", "dns.google.com", "cloudflare-dns.com", "one.one.one.one",
        "", "dns.quad9.net",
        "dns.adguard.com", "dns.adguard-dns.com", "doh.cleanbrowsing.org",
        "dns.nextdns.io", "", "dns.mullvad.net", "freedns.controld.com",
    )

    /** Alan adında alt-dize olarak geçtiğinde engellenen anahtar kelimeler. */
    val siteKeywords: List<String> = listOf(
        // Yetişkin içerik
        "porn", "xxx", "xvideos", "", "xhamster", "brazzers", "redtube", "spankbang",
        "eporner", "hentai", "rule34", "sikis", "seksizle", "erotik",
        // Bahis & şans oyunları
        "bahis", "casino", "kumarhane", "", "bets10", "jojobet",
        "casibom", "holiganbet", "meritking", "grandpashabet", "marsbahis", "betturkey",
        "imajbet", "pusulabet", "matbet", "sekabet", "tipobet", "superbetin",
        "hepsibahis", "pinbahis", "bahsegel", "dinamobet",
        "kralbet", "tempobet", "restbet", "betebet", "betpark", "betvole", "piabet",
        "artemisbet", "sahabet", "betsat", "betnano", "limanbet", "betkanyon",
        "perabet", "betgaranti", "betmatik", "celtabet", "ultrabet", "betsmove",
        "milanobet",
    )

    /** Android paket ID önekleri. */
    val appPrefixes: List<String> = listOf(
        "com.tinder", "com.bumble.app", "com.badoo.mobile", "com.azarlive.android",
        "",
        // VPN/proxy uygulamaları
        "org.torproject.", "com.psiphon3", "hotspotshield.android.vpn", "",
        "com.cloudflare.onedotonedotonedotone", "ch.protonvpn.android", "com.expressvpn.vpn",
        "", "com.windscribe.vpn",
    )

    // Mobil paket ID'sinde bu kelimelerden biri geçiyorsa ve sistem uygulaması değilse engellenir.
    val appKeywords: List<String> = listOf(
        "", "",
        "", "", "", "",
    )
}
