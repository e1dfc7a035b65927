/*
 * View interface for a local album list: the media list, album state, empty and loading views,
 * refresh completion, and scrolling to an index.
 */
package com.tuya.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import unnamed.AlbumState

interface ILocalAlbumView {

    fun onRefreshComplete()

    fun updateAlbumState(state: AlbumState)

    fun showEmptyView()

    fun hideEmptyView()

    fun showLoading()

    fun hideLoading()

    fun scrollToPosition(index: Int)

    fun showMediaList(mediaBeans: List<IMediaBean>)

}
