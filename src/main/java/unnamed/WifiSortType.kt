package unnamed

/** The order of the Wi-Fi list: as scanned, or 2.4 GHz networks first, each band by signal, strongest first. */
enum class WifiSortType {
    NONE,
    FREQUENCY_RSSI
}
