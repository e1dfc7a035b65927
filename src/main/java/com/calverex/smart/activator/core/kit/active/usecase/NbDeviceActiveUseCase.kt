/*
 * Activates an NB device in two network steps: activateNbDevice sends the nbToken and homeId, then
 * queryDev looks up the device by the devId that comes back. Only the result of queryDev reaches
 * onActiveSuccess. Every failure, from either step or from a null device bean, goes to
 * onActiveError in NB mode, and missing codes or messages become empty strings. The business
 * object belongs to this use case and is destroyed by stop.
 */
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
 * Nb device active
 */
internal class NbDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * One instance per use case; stop calls its onDestroy.
     */
    private val business = ThingDeviceActivatorBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        //param check
        if (TextUtils.isEmpty(builder.nbToken) || builder.homeId <= 0) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    mode = ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }
        business.activateNbDevice(
            builder.nbToken,
            builder.homeId,
            object : Business.ResultListener<DeviceBean> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    deviceBean: DeviceBean?,
                    apiName: String?
                ) {
                    // A null response gives an error bean with both code and message set to empty
                    // strings.
                    builder.activeListener.onActiveError(
                        createErrorBean(
                            businessResponse?.errorCode ?: "",
                            businessResponse?.errorMsg ?: "",
                            ThingDeviceActiveModeEnum.NB
                        )
                    )
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    deviceBean: DeviceBean?,
                    aipName: String?
                ) {
                    // A success without a device bean is turned into an error with the literal
                    // code "1006", and the device lookup is skipped.
                    deviceBean ?: let {
                        builder.activeListener.onActiveError(
                            createErrorBean(
                                "1006",
                                "data is null",
                                ThingDeviceActiveModeEnum.NB
                            )
                        )
                        return@onSuccess
                    }
                    // The device returned by this lookup, not the one from activation, is the one
                    // reported to the listener.
                    ThingActivatorDeviceCoreKit.deviceInstanceManager
                        .queryDev(deviceBean.devId, object : IThingDataCallback<DeviceBean> {
                            override fun onSuccess(result: DeviceBean) {
                                builder.activeListener
                                    .onActiveSuccess(result)
                            }

                            // Lookup failures are reported like activation failures, with null
                            // code or message replaced by empty strings.
                            override fun onError(errorCode: String?, errorMsg: String?) {
                                builder.activeListener
                                    .onActiveError(
                                        createErrorBean(
                                            errorCode ?: "",
                                            errorMsg ?: "",
                                            ThingDeviceActiveModeEnum.NB
                                        )
                                    )
                            }
                        })
                }
            },
        )
    }

    /**
     * Destroys the business object before releasing requests; no callback is sent to the listener.
     */
    override fun stop() {
        business.onDestroy()
        releaseRequest()
    }
}
