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
 * A virtual device's pairing (the chain's VIRTUAL link; its use case is in no file of the first commit): no
 * device answers, the cloud makes the device of the product in the home (`s.m.dev.virtual.add`, the
 * activator's `DeviceOperateBusiness.bindVirtualDevice`), and the device it names is the result.
 */
internal open class VirtualDeviceActiveUseCase : BaseActiveUseCase() {

    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.productId) || builder.homeId <= 0) {
            builder.activeListener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.VIRTUAL)
            )
            return
        }
        business.activateVirtualDevice(builder.productId, builder.token, builder.homeId,
            object : Business.ResultListener<String?> {
                override fun onFailure(response: BusinessResponse?, devId: String?, apiName: String?) {
                    builder.activeListener.onActiveError(
                        createErrorBean(response?.errorCode ?: "", response?.errorMsg ?: "", ThingDeviceActiveModeEnum.VIRTUAL)
                    )
                }

                override fun onSuccess(response: BusinessResponse?, devId: String?, apiName: String?) {
                    if (devId.isNullOrEmpty()) {
                        builder.activeListener.onActiveError(
                            createErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.VIRTUAL)
                        )
                        return
                    }
                    ThingActivatorDeviceCoreKit.deviceInstanceManager.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(result: DeviceBean) {
                            builder.activeListener.onActiveSuccess(result)
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.activeListener.onActiveError(
                                createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.VIRTUAL)
                            )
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
