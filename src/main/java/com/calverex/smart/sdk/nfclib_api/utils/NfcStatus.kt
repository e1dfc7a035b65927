package com.calverex.smart.sdk.nfclib_api.utils

/** The phone's NFC as a mini app sees it; the name is what the mini app gets. */
enum class NfcStatus {
    NOT_SUPPORTED,
    NO_PERMISSION,
    DISABLED,
    ENABLED
}
