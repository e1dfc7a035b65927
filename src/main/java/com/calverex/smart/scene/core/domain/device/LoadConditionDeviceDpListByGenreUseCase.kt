package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The datapoints of a device that a condition can be set on, in the cloud's order. The type and
 * value range of each come from the device's schema; a datapoint the schema lacks is left out.
 */
class LoadConditionDeviceDpListByGenreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, List<DeviceConditionData>>(dispatcher) {

    override suspend fun execute(parameters: String): List<DeviceConditionData> {
        val device = DeviceUtil.getDeviceBean(parameters)
        return deviceRepository.getConditionDeviceDpList(parameters).mapNotNull { detail ->
            val dpId = detail.property?.id?.toLongOrNull() ?: detail.id
            val schema = device?.schemaMap?.get(dpId.toString()) ?: return@mapNotNull null
            val property = schema.property?.let { JSON.parseObject(it) }
            val type = (if (schema.type == "raw") DatapointType.DATAPOINT_TYPE_RAW else null)
                ?: DatapointType.getByValue(property?.getString("type")) ?: return@mapNotNull null
            val valueTypeData = if (type == DatapointType.DATAPOINT_TYPE_VALUE && property != null) {
                val operators = detail.operators?.let { JSON.parseArray(it, String::class.java) }.orEmpty()
                ValueTypeData(
                    value = property.getIntValue("min"),
                    // The first operator is the one shown until another is picked.
                    operators = operators.mapIndexed { index, operator -> operator to (index == 0) },
                    unit = property.getString("unit") ?: "",
                    min = property.getIntValue("min"),
                    scale = property.getIntValue("scale"),
                    max = property.getIntValue("max"),
                    step = property.getIntValue("step").coerceAtLeast(1),
                )
            } else {
                null
            }
            DeviceConditionData(
                deviceId = parameters,
                datapointType = type,
                datapointId = dpId,
                datapointName = detail.name ?: schema.name ?: "",
                deviceIcon = detail.newIcon ?: device?.iconUrl ?: "",
                valueTypeData = valueTypeData,
                otherTypeData = otherTypeData(detail),
                entityType = detail.entityType,
                extraInfo = detail.condCalExtraInfo,
            )
        }
    }

    /**
     * Each range entry is [key, display]. A duration condition also gets each option as a virtual
     * item, which is the one checked when a time window is set on it.
     */
    private fun otherTypeData(detail: ConditionItemDetail): List<OtherTypeData>? {
        val options = detail.valueRangeJson?.filter { it.size > 1 }
            ?.map { OtherTypeData(it[0].toString(), it[1].toString(), false) } ?: return null
        if (detail.condCalExtraInfo?.calType != "duration") return options
        return options + options.map { OtherTypeData(it.datapointKey, it.datapointOption, false, true) }
    }
}
