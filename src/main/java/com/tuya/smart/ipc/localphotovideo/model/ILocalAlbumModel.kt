/*
 * Declares a panel model for the album that provides the media rows and reorders them by index. It
 * also downloads named files, reports SD card state and presence, and connects, refreshes and
 * releases.
 */
package com.tuya.smart.ipc.localphotovideo.model

import com.calverex.smart.camera.base.model.IPanelModel
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean

interface ILocalAlbumModel : IPanelModel {
    fun getMediaList(): ArrayList<IMediaBean>

    fun moveItem(from: Int, to: Int)

    fun downloadFiles(filenames: MutableList<String>)

    fun stateSDCard(): Int

    fun hasSdCard(): Boolean

    fun connect()

    fun release()

    fun refresh()

    fun isConnecting(): Boolean
}
