/*
 * Receives the raw third-control list from a network call, converts it through PanelMoreApiModel
 * and filters it for devId. The result is then handed to callback; failures are only logged.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.camera.uiview.bean.ThirdControlBean
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean

class UpdateThirdControlListener : Business.ResultListener<ArrayList<ThirdControlInnerBean>> {
    var callback: IThingResultCallback<List<ThirdControlBean>>? = null
    /**
     * Both devId and model must be assigned before onSuccess runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devId:String
    lateinit var model:PanelMoreApiModel

    override fun onFailure(
        businessResponse: BusinessResponse,
        thirdControlBeans: ArrayList<ThirdControlInnerBean>?,
        apiName: String?
    ) {
        L.i("queryThirdControlList...", apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse,
        thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?,
        apiName: String?
    ) {
        // Conversion turns a null list into an empty one, so in that case the callback receives an
        // empty list rather than null.
        var thirdControLbeans = PanelMoreApiModel.convertThirdControl(model,thirdControlInnerBeans)
        callback?.onSuccess(model.getThirdControlList(devId,thirdControLbeans))
    }
}
