package com.calverex.smart.sdk.device.filetrans

/**
 * Stage of one file transfer, as kept in FileStatusInfo.status.
 */
enum class Status {
    Begin,
    Working,
    Success,
    Failure
}
