package unnamed

import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail

/**
 * One datapoint row of a scene action's function list: the cloud's [datapoint], its name, its
 * action data ([dataList], a DeviceActionData first), the chosen value's text and whether it is
 * chosen.
 */
data class DeviceActionDetailBean(
    val datapoint: ActionDeviceDataPointDetail,
    val functionName: String,
    val dataList: List<Any>,
    var displayValue: String? = null,
    var isSelected: Boolean = false,
)
