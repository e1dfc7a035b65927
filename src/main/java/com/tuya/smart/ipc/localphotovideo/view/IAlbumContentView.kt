package com.tuya.smart.ipc.localphotovideo.view

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean

/**
 * The phone album's content page as its presenter and adapter see it: a video's play position and the end of a
 * delete.
 */
interface IAlbumContentView {
    fun onProgress(progress: Int, max: Int)

    fun getPlayPosition(): Int

    fun onMediaDeleted(mediaBean: MediaBean)
}
