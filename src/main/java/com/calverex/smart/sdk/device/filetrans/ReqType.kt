package com.calverex.smart.sdk.device.filetrans

/**
 * Direction of a file transfer: GET fetches files from the device, PUT sends them to it.
 */
enum class ReqType {
    GET,
    PUT
}
