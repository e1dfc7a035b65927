package unnamed

/**
 * Why the Wi-Fi choice opens again during a pairing: a retry, a switch to the other mode, a wrong
 * password, a retry after a Bluetooth scan, or a retry that a web page asked for.
 */
enum class RestartType {
    RETRY,
    SWITCH,
    PASSWORD_ERROR,
    BT_RETRY,
    H5_RETRY
}
