/*
 * Minimal view interface that displays a single media content item.
 */
package com.tuya.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

interface ICommonAlbumContentView {

    fun showMediaContent(mediaBean: MediaContentBean)

}
