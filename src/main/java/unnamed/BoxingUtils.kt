package unnamed

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction

/** Packs a device's chosen datapoint values into a scene action. */
object BoxingUtils {

    /**
     * A device action on [deviceId] that sets [executorProperty] (dp id to value), named and drawn
     * as the device when it is known.
     */
    @JvmStatic
    fun createAction(deviceId: String?, executorProperty: Map<String, Any>): SceneAction =
        SceneAction().apply {
            entityId = deviceId
            this.executorProperty = executorProperty.toMutableMap()
            deviceId?.let { DeviceUtil.getDeviceBean(it) }?.let { device ->
                entityName = device.name
                devIcon = device.iconUrl
            }
        }
}
