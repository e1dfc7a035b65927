package com.calverex.smart.sdk.device.filetrans

/**
 * Channel that carries the file commands to a device: BLE, the device's LAN or access point, or
 * UDP (the file server on the device's access point). Named as FileTransfer and the device
 * capability parser use them.
 */
enum class CmdChannel {
    BLE,
    LAN,
    AP,
    UDP
}
