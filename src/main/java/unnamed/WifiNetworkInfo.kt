package unnamed

/** A Wi-Fi network of the phone's scan: its name, band (frequency in MHz), signal (dBm) and security. */
data class WifiNetworkInfo(val ssid: String, val frequency: Int, val level: Int, val capabilities: String) {

    val is5GHz: Boolean
        get() = frequency > 4900
}
