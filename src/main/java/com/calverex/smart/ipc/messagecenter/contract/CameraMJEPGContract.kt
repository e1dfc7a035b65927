/*
 * Defines the contract between a screen that lists MJPEG info items and the model behind it: the
 * View shows items, loading, retry, empty state, download progress and toasts, while the Model
 * starts playback, deletes or downloads items and follows the screen's lifecycle.
 */
package com.calverex.smart.ipc.messagecenter.contract

import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

class CameraMJEPGContract {
    interface View {
        fun showItems(items: List<MJPEGInfoItemBean>)
        fun showLoading()
        fun hideLoading()
        fun showRetry()
        fun showEmptyState()
        fun showDownloadProgress(pos: Int)
        fun showToast(strId: Int)
        fun finishActivity()

        fun refreshList()
    }

    interface Model {
        fun startPlayback(url: String, encryptKey: String)
        fun startPlaybackCached(url: String, encryptKey: String)
        fun preparePlay(playUrl: String?, encryptK: String?)
        fun deleteItem(item: MJPEGInfoItemBean)
        fun download(item: MJPEGInfoItemBean)
        fun cancelDownload()
        fun onPause()
        fun onResume()
        fun onDestroy()

        fun deleteItems(ids: List<String>)

        companion object
    }
}
