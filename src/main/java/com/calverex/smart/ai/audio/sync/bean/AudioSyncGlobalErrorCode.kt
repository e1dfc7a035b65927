/*
 * Lists failures not tied to a single transfer, each with a code and message: three at
 * 10001–10003, plus BEYOND_LIMIT at 20001.
 */
package com.calverex.smart.ai.audio.sync.bean

/**
 * Global upload and download error codes.
 */
enum class AudioSyncGlobalErrorCode(val code: Int, val msg: String) {
    NETWORK_ERROR(10001, "Network error"),
    CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI(10002, "When only Wi-Fi was available, the Wi-Fi was disconnected"),
    SYNC_TIMEOUT(10003, "Timeout"),
    BEYOND_LIMIT(20001, "Beyond limit");
}
