/*
 * Turns offline-status upload outcomes into IThingResultCallback calls. The uploaded
 * UpdateOffLineBean goes to onSuccess, and any failure goes to onError.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean

class UpdateSwitchStateCallback : UploadOffLineStatusListener {

    var callback: IThingResultCallback<UpdateOffLineBean>? = null

    override fun onUploadSuccess(updateOffLineBean: UpdateOffLineBean?) {
        callback?.onSuccess(updateOffLineBean)
    }

    override fun onUploadFailure(status: Boolean) {
        // The status flag is not passed on; the callback receives empty strings for both the code
        // and the message.
        callback?.onError("", "")
    }

}
