package com.calverex.smart.activator.input.wifi.inter

/**
 * How the user left the Wi-Fi input page (missing in the first commit, written from its callers):
 * confirmed a network, cancelled, skipped the input (plug-and-play), asked for the mixed-band
 * help, or found no network.
 */
enum class InputWifiClickTypeEnum {
    CONFIRM,
    CANCEL,
    SKIP,
    MIX_FREQ,
    NOT_FIND_WIFI
}
