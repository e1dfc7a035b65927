/*
 * Declares the creation time, duration text and type shared by album media entries.
 */
package com.tuya.smart.ipc.localphotovideo.bean

interface MediaContentBean {
     var createTime: Long
     var duration: String?
     var type: Int
}
