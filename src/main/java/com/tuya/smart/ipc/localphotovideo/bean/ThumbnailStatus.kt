/*
 * Lists the load states of a thumbnail: loading, succeeded or failed.
 */
package com.tuya.smart.ipc.localphotovideo.bean

enum class ThumbnailStatus {
    LOADING, SUCCESS, FAILED
}
