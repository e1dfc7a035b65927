package com.tuya.smart.ipc.localphotovideo.bean

import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean as NewestMediaBean

/**
 * One photo (type 1) or video (type 2) file of the phone's camera album: its file name as id, its
 * path, a video's thumbnail path and its formatted length, when it was made, and whether the album
 * page has it selected.
 */
class MediaBean : NewestMediaBean {

    var id: String? = null

    var path: String? = null

    var iconPath: String? = null

    var type: Int = 1

    var createTime: Long = 0

    var duration: String? = null

    var isSelect = false

    var isWideAngle = false

    override val itemType: Int
        get() = IMediaBean.TYPE_MEDIA
}
