package com.tuya.smart.deviceconfig.bluetooth.enum_

/**
 * The error that a BLE + Wi-Fi or AP pairing reports to ConfigProgressContract.View (onConfigError,
 * onBleError). No file names any of its codes, so none is listed here.
 */
enum class BleWifiOrAPErrorCode
