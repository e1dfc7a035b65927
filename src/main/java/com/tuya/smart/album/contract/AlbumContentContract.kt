/*
 * Declares a View callback that receives the MediaBean of a clicked media item.
 */
package com.tuya.smart.album.contract

import com.tuya.smart.album.bean.MediaBean

interface AlbumContentContract {
    interface View {
        fun onMediaClick(mediaBean: MediaBean)
    }
}
