/*
 * Security kinds that a scanned network's capabilities string is mapped to.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

enum class WifiEncryptType {
    WEP,
    PSK,
    EAP,
    OPEN,
}
