/*
 * Declares loading an album entry's thumbnail into an image view, handling a click on an entry,
 * and releasing resources.
 */
package com.tuya.smart.ipc.localphotovideo.model

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean

interface ILocalAlbumContentModel {
    fun loadThumbnail(albumName: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean)

    fun onItemClick(mediaBean: LocalAlbumBean)

    fun release()
}
