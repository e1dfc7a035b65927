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
 * A ThingLink device's pairing (the chain's THING_LINK link; its use case is in no file of the first commit): the
 * device reaches the cloud itself, so the cloud binds it by its scanned uuid to the home's group of the builder's
 * type (`thing.m.device.group.bind`, the activator's `DeviceOperateBusiness.bindTuyLinkDevice`), and the device it
 * names is the result.
 */
internal open class ThingLinkDeviceActiveUseCase : BaseActiveUseCase() {

    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.uuid) || builder.homeId <= 0) {
            builder.activeListener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.THING_LINK)
            )
            return
        }
        business.activateThingLinkDevice(builder.uuid, builder.from, builder.homeId,
            object : Business.ResultListener<String?> {
                override fun onFailure(response: BusinessResponse?, devId: String?, apiName: String?) {
                    builder.activeListener.onActiveError(
                        createErrorBean(response?.errorCode ?: "", response?.errorMsg ?: "", ThingDeviceActiveModeEnum.THING_LINK, builder.uuid)
                    )
                }

                override fun onSuccess(response: BusinessResponse?, devId: String?, apiName: String?) {
                    if (devId.isNullOrEmpty()) {
                        builder.activeListener.onActiveError(
                            createErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.THING_LINK, builder.uuid)
                        )
                        return
                    }
                    ThingActivatorDeviceCoreKit.deviceInstanceManager.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(result: DeviceBean) {
                            builder.activeListener.onActiveSuccess(result)
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            builder.activeListener.onActiveError(
                                createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.THING_LINK, builder.uuid)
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
