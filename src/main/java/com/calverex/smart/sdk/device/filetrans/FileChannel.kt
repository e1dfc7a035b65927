package com.calverex.smart.sdk.device.filetrans

/**
 * Channel that carries a file's data, as the device capability parser reads it (one flag each).
 */
enum class FileChannel {
    HttpsPsk,
    Ble,
    Http
}
