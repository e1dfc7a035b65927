package com.tuya.smart.ipc.localphotovideo.bean

/**
 * One photo (type 1) or video (type 2) file of the phone's camera album: its file name as id, its
 * path, a video's thumbnail path and its formatted length, when it was made, and whether the album
 * page has it selected.
 */
class MediaBean : IMediaBean {

    var id: String? = null

    var path: String? = null

    var iconPath: String? = null

    var type: Int = 1

    var createTime: Long = 0

    var duration: String? = null

    var isSelect = false

    var isWideAngle = false

    override fun getItemType(): Int {
        return IMediaBean.TYPE_MEDIA
    }
}
