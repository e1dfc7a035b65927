/*
 * Declares the two sides of an MJPEG record list. The view shows or hides loading, progress,
 * toasts, the item list and an empty state. The model loads, adds, updates, removes and deletes
 * records and items, and onDestroy releases it.
 */
package com.tuya.smart.ipc.messagecenter.contract

import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

class CameraMJEPGContract {

    interface View {

        fun showProgress()

        fun showToastCode(code: Int)

        fun showItems(list: List<MJPEGInfoItemBean>)

        fun showEmptyView()

        fun hideEmptyView()

        fun finishActivity()

        fun hideLoading()

        fun showLoading()

        fun showToast(id: Int)
    }

    interface Model {
        fun onDestroy()

        fun loadItems()

        fun getRecordDetail()

        fun deleteRecord(eventId: String, messageId: String)

        fun clearItems()

        fun addItem(item: MJPEGInfoItemBean)

        fun addRecord(uid: String, localID: String?)

        fun deleteItems(ids: List<String>)

        fun updateRecord(localID: String?, uid: String)

        fun removeItem(item: MJPEGInfoItemBean)

        companion object Instance

    }
}
