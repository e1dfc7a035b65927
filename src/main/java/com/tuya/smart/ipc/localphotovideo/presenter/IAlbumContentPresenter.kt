/*
 * Receives the media entry selected in the album content, which may be null.
 */
package com.tuya.smart.ipc.localphotovideo.presenter

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

interface IAlbumContentPresenter {
    fun onMediaSelected(mediaBean: MediaContentBean?)
}
