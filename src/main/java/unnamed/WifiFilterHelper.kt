package unnamed

/** Filters of the Wi-Fi list: each keeps the networks for which it answers true. */
object WifiFilterHelper {

    /** A network with a name. */
    fun ssidFilter(): (WifiNetworkInfo) -> Boolean = { it.ssid.isNotBlank() }

    /** A network heard above the weakest signal level (-100 dBm and below, the platform's level 0). */
    fun signalFilter(): (WifiNetworkInfo) -> Boolean = { it.level > -100 }

    /** A 5 GHz network. */
    fun frequencyFilter(): (WifiNetworkInfo) -> Boolean = { it.is5GHz }

    fun negate(filter: (WifiNetworkInfo) -> Boolean): (WifiNetworkInfo) -> Boolean = { !filter(it) }

    fun allOf(vararg filters: (WifiNetworkInfo) -> Boolean): (WifiNetworkInfo) -> Boolean = { info -> filters.all { it(info) } }
}
