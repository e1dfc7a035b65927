package unnamed

import com.calverex.smart.activator.core.kit.active.usecase.BaseActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
import com.calverex.smart.android.ble.api.ConfigErrorBean

/** A pairing use case that logs under its own name and turns a device's refusal into a limit bean. */
internal abstract class BaseDeviceActiveUseCase : BaseActiveUseCase() {

    fun logInfo(msg: String?) = ThingActivatorLogKt.logInfo(msg, javaClass.simpleName)

    fun logError(msg: String?) = ThingActivatorLogKt.logError(msg, javaClass.simpleName)

    /** The refusal the device gave (its code and message), or null when it names no error. */
    fun createLimitBean(error: ConfigErrorBean, uuid: String?, mode: ThingDeviceActiveModeEnum): ThingDeviceActiveLimitBean? {
        if (error.errorCode.isNullOrEmpty()) {
            return null
        }
        val limitBean = ThingDeviceActiveLimitBean()
        limitBean.setUuid(uuid)
        limitBean.setId(error.devId)
        limitBean.setName(error.name)
        limitBean.setIconUrl(error.iconUrl)
        limitBean.setErrorCode(error.errorCode)
        limitBean.setErrorMsg(error.errorMsg)
        limitBean.setMode(mode)
        return limitBean
    }
}
