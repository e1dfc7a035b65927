package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A GPRS (or infrared, which the chain hands the same link) device's pairing (its use case is in no file
 * of the first commit): the device reaches the cloud over its own mobile link, so no device is sought
 * here; the cloud binds it to the home by its scanned id (`thing.m.device.user.bind`, the activator's
 * `DeviceOperateBusiness.bindGprsDevice`), and the device it names is the result.
 */
internal open class GprsDeviceActiveUseCase : BaseActiveUseCase() {

    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        val mode = builder.activeModel
        if (TextUtils.isEmpty(builder.uuid) || builder.homeId <= 0) {
            builder.activeListener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode)
            )
            return
        }
        business.activateGprsDevice(builder.uuid, builder.homeId,
            object : Business.ResultListener<String?> {
                override fun onFailure(response: BusinessResponse?, devId: String?, apiName: String?) {
                    builder.activeListener.onActiveError(
                        createErrorBean(response?.errorCode ?: "", response?.errorMsg ?: "", mode)
                    )
                }

                override fun onSuccess(response: BusinessResponse?, devId: String?, apiName: String?) {
                    if (devId.isNullOrEmpty()) {
                        builder.activeListener.onActiveError(createErrorBean("1006", "data is null", mode))
                        return
                    }
                    ThingActivatorDeviceCoreKit.deviceInstanceManager.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(result: DeviceBean) {
                            builder.activeListener.onActiveSuccess(result)
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.activeListener.onActiveError(createErrorBean(errorCode ?: "", errorMsg ?: "", mode))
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
