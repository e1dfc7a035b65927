/*
 * Adapts the interactor's offline-status update listener to an UploadOffLineStatusListener. The
 * status flag is passed on failure and the UpdateOffLineBean on success, to whatever listener is
 * set.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.calverex.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean

class UploadDevOfflineWarnStatusListener: OffLineInteractor.UpdateOfflineStatusListener {

    var listener: UploadOffLineStatusListener? = null

    override fun onUpdateFailure(status: Boolean) {
        listener?.onUploadFailure(status)
    }

    override fun onUpdateSuccess(updateOffLineBean: UpdateOffLineBean) {
        listener?.onUploadSuccess(updateOffLineBean)
    }
}
