package com.calverex.smart.android.common.scanhelper.bean

/**
 * One network of a Wi-Fi scan, the access points under one name taken together: whether it asks
 * for a password, its signal in four levels (0 to 3, of its strongest access point) and its
 * bands as a [wifiFrequencyType] (SmartWifiScanManager's TYPE_ values).
 */
data class WifiScanBean(
    val ssid: String,
    val isNeedPwd: Boolean,
    val signalStrengthLevel: Int,
    val wifiFrequencyType: Int
)
