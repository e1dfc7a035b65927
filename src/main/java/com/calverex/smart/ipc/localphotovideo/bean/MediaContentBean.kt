/*
 * Common properties of a media entry, so list and playback code can read names, times and type
 * without knowing the concrete class.
 */
package com.calverex.smart.ipc.localphotovideo.bean

interface MediaContentBean {

    var duration: String?

    var startTime: Int

    var durationLong: Long

    var createTime: Long

    var filename: String

    var thumbnailName: String

    /**
     * 文件类型
     */
    var type: Int

    /**
     * 是否是视频
     */
    var isVideo: Boolean
}
