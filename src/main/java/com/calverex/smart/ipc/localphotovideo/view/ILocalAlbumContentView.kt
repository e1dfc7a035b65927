/*
 * Interface for a local album content screen: besides showing one media item, it receives delete
 * and save results, progress percentages, empty-view and loading toggles, and refresh completion.
 */
package com.calverex.smart.ipc.localphotovideo.view


import com.tuya.smart.ipc.localphotovideo.view.ICommonAlbumContentView
import unnamed.ContentState

interface ILocalAlbumContentView : ICommonAlbumContentView {

    fun showDeleteSuccess2(state: ContentState)

    fun showDeleteSuccess()

    fun showSaveFailed()

    fun showProgress2(percent: Int)

    fun dismissProgress()

    fun showEmptyView()

    fun hideEmptyView()

    fun showLoading()

    fun hideLoading()

    fun onRefreshComplete()

}
