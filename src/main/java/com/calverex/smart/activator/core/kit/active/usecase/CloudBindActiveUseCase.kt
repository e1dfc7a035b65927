package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A pairing that the cloud does alone (the use cases of these links are in no file of the first commit): no
 * device is sought here, one business call binds or makes the device in the builder's home, and the device it
 * names is the result. The links differ only in that call, the value it needs and what their errors carry.
 */
internal abstract class CloudBindActiveUseCase : BaseActiveUseCase() {

    protected val business = ThingDeviceActivatorBusiness()

    /** The value the call can't do without (a product id or a scanned uuid). */
    protected abstract fun key(builder: ThingDeviceActiveBuilder): String?

    protected abstract fun mode(builder: ThingDeviceActiveBuilder): ThingDeviceActiveModeEnum

    /** The id that the link's errors name, if any. */
    protected open fun errorId(builder: ThingDeviceActiveBuilder): String? = null

    protected abstract fun bind(builder: ThingDeviceActiveBuilder, listener: Business.ResultListener<String?>)

    override fun start(builder: ThingDeviceActiveBuilder) {
        val mode = mode(builder)
        val id = errorId(builder)
        fun fail(code: String?, msg: String?) =
            builder.activeListener.onActiveError(createErrorBean(code ?: "", msg ?: "", mode, id))
        if (TextUtils.isEmpty(key(builder)) || builder.homeId <= 0) {
            fail(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "")
            return
        }
        bind(builder, object : Business.ResultListener<String?> {
            override fun onFailure(response: BusinessResponse?, devId: String?, apiName: String?) {
                fail(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, devId: String?, apiName: String?) {
                if (devId.isNullOrEmpty()) {
                    fail("1006", "data is null")
                    return
                }
                ThingActivatorDeviceCoreKit.deviceInstanceManager.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean) {
                        builder.activeListener.onActiveSuccess(result)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        fail(errorCode, errorMsg)
                    }
                })
            }
        })
    }

    override fun stop() {
        business.onDestroy()
        releaseRequest()
    }
}
