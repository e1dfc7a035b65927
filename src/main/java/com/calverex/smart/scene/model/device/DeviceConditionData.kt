/*
 * Describes one device datapoint used as a condition; valueTypeData and otherTypeData are both
 * nullable, and only entityType and extraInfo can be reassigned after construction.
 */
package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.constant.DatapointType

data class DeviceConditionData(
    val deviceId: String,
    val datapointType: DatapointType,
    val datapointId: Long,
    val datapointName: String,
    val deviceIcon: String,
    val valueTypeData: ValueTypeData?,
    val otherTypeData: List<OtherTypeData>?,
    var entityType: Int?,
    var extraInfo: ConditionExtraInfo?
)
