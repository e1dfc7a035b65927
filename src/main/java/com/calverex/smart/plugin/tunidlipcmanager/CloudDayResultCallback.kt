/*
 * Passes the result of a cloud-day query to the plugin channel. On success the received day list
 * goes as is to successCallback. On error, the view's internalErrorWithCode gets errorCallback,
 * methodName and the error code, so the view builds the failure reply.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CloudDayResultCallback(
    private val successCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val view: DiffLayerIPCView,
    private val errorCallback: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val methodName: String
) : IThingResultCallback<List<CloudDayBean>> {

    override fun onSuccess(result: List<CloudDayBean>?) {
        TUNIResultUtil.sendSuccessData(successCallback, result)
    }

    /**
     * errorMessage is not forwarded; only errorCode reaches the view.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        view.internalErrorWithCode(errorCallback, methodName, errorCode)
    }
}
