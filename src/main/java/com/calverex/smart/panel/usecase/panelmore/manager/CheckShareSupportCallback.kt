/*
 * Relays an Int result or an error to whatever callback is held in the mutable callback field, and
 * does nothing while that field is null.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CheckShareSupportCallback : IThingResultCallback<Int> {

    var callback: IThingResultCallback<Int>? = null

    override fun onSuccess(result: Int?) {
        callback?.onSuccess(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback?.onError(errorCode, errorMessage)
    }

}
