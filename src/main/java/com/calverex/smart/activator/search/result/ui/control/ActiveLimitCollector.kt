/*
 * Turns each emitted pair of activation mode and limit bean into an activation error on the
 * presenter. If the bean has a non-empty uniqueId and no device in the view's list matches it, a
 * display bean built from the limit bean is first handed to the view's removeDevice. Then
 * onActiveError is called with retry disabled and the limit bean attached.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.util.logDebug
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveLimitCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> {

    override suspend fun emit(value: Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>) {
        handleActiveLimit(value)
    }

    private fun handleActiveLimit(limitPair: Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>) {
        if (!TextUtils.isEmpty(limitPair.second.uniqueId)) {
            // The match compares uniqueId strings for equality, and the check above ensures the
            // searched id is non-empty.
            val findDevice = presenter.view.getDeviceList()
                .find { TextUtils.equals(it.uniqueId, limitPair.second.uniqueId) }
            if (findDevice == null) {
                presenter.view.removeDevice(ThingDisplayActiveBean(limitPair.second))
                logDebug("activeLimitedDevice  findDevice-----add fail device  ")
            }
        }
        //只有依赖云端时才带上错误信息
        val toast = if (limitPair.second.relyCloud == true) limitPair.second.errorMsg else ""
        // A true relyCloud passes errorMsg as the toast; false or null passes an empty string.
        // Retry is always false here, and the message argument is null.
        presenter.onActiveError(
            limitPair.second.errorCode,
            limitPair.first,
            limitPair.second.uniqueId,
            false,
            null,
            toast,
            limitPair.second
        )
    }
}
