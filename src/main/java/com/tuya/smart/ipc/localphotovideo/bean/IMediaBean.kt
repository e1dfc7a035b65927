/*
 * Lets list rows report their view type: 0 for time, 1 for media.
 */
package com.tuya.smart.ipc.localphotovideo.bean

interface IMediaBean {
    fun getItemType(): Int

    companion object{
        const val TYPE_TIME = 0
        const val TYPE_MEDIA = 1
    }
}
