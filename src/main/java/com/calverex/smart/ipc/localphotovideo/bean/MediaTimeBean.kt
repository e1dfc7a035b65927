/*
 * A list row carrying only a title; itemType 0 separates it from LocalAlbumBean rows, which report
 * 1.
 */
package com.calverex.smart.ipc.localphotovideo.bean

class MediaTimeBean : IMediaBean {

    override val itemType: Int
        get() = 0

    var title: String? = null
}
