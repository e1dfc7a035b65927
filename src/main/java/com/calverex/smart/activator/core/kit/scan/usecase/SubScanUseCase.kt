/*
 * Turns a sub-device scan into an activation run driven through a gateway, and passes its outcome
 * to the scan callback. buildActiveBuilder reads the scan parameters, gives up when no gateway id
 * is set, and otherwise configures SUB mode, the gateway id, a timeout and a listener. Only
 * activation errors and activation successes reach the scan callback. Find, bind and limit events
 * are received but ignored.
 */
package com.calverex.smart.activator.core.kit.scan.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.scan.base.AbsScanByActivateUseCase
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.sdk.bean.DeviceBean

internal class SubScanUseCase : AbsScanByActivateUseCase() {
    override fun buildActiveBuilder(): ThingDeviceActiveBuilder? {
        // TextUtils.isEmpty is true for both null and "", so either case yields no builder and no
        // activation.
        if (TextUtils.isEmpty(getScanParams().gwId)) {
            logE("gwid is null")
            return null
        }
        // sub devices are activated through the gateway; timeout is passed in seconds
        return ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SUB).setTimeOut(getScanParams().timeout / 1000).setGwId(getScanParams().gwId).setListener(object : IThingDeviceActiveListener {
            override fun onDeviceFind(devId: String) {
            }

            override fun onDeviceBind(devId: String) {
            }

            override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                // Errors are reported as scan failures tagged with the SUB scan type and carrying
                // the activation error code unchanged.
                getScanCallback().onScanFailure(ThingActivatorScanFailureBean(ThingActivatorScanType.SUB, errorBean.errCode))
            }

            override fun onActiveLimit(limitBean: ThingDeviceActiveLimitBean) {
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                // A successfully activated sub-device is reported as a found device.
                getScanCallback().onDeviceFound(deviceBean)
            }
        })
    }
}
