package com.calverex.smart.scene.core.domain.condition

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.utils.TemperatureUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A weather condition of a home (the parameter: the home's id and the weather type) as the cloud
 * offers it, in the app's temperature unit: a value (the first operator chosen, the range's
 * minimum) or a list of choices (none chosen). An error when the cloud offers no such weather.
 */
class LoadWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<Long, WeatherType>, WeatherData>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, WeatherType>): WeatherData =
        findWeatherItem(conditionRepository, parameters.first, parameters.second).toWeatherData(null)
}

/** The cloud's environment item of [type]; the sun timer is the sunrise/sunset item. */
internal suspend fun findWeatherItem(repository: ConditionRepository, relationId: Long, type: WeatherType): ConditionItemDetail {
    val subId = if (type == WeatherType.WEATHER_TYPE_SUN_TIMER) WeatherType.WEATHER_TYPE_SUN.type else type.type
    val items = repository.getWeatherConditions(relationId, TemperatureUtils.getShowTempUnit() == "f", null)?.envConds
    return items?.find { it.entitySubId == subId } ?: throw IllegalStateException("no weather condition $subId")
}

/**
 * The item as the detail screen shows it, with [condition]'s choice when one is edited: its
 * operator and value ([["$temp", "<", 20]]), its choice ([["$condition", "==", "sunny"]]), or its
 * sun timer ([{"type": "sunrise", "sunrise": 30, "cityId": ...}]).
 */
internal fun ConditionItemDetail.toWeatherData(condition: SceneCondition?): WeatherData {
    val inner = property?.property
    val range = valueRangeJson?.filter { it.size > 1 }.orEmpty()
    val type = DatapointType.getByValue(inner?.type ?: property?.type)
        ?: if (range.isEmpty()) DatapointType.DATAPOINT_TYPE_VALUE else DatapointType.DATAPOINT_TYPE_ENUM
    val first = condition?.expr?.firstOrNull()
    val exprItem = first as? List<*>
    val timer = first as? Map<*, *>
    val valueData = if (type == DatapointType.DATAPOINT_TYPE_VALUE) {
        val operators = operators?.let { JSON.parseArray(it, String::class.java) }.orEmpty()
        val chosen = (exprItem?.getOrNull(1) as? String)?.takeIf { it in operators } ?: operators.firstOrNull()
        WeatherValueData(
            value = (exprItem?.getOrNull(2) as? Number)?.toInt() ?: inner?.min ?: 0,
            operators = operators.map { it to (it == chosen) },
            unit = inner?.unit ?: "",
            min = inner?.min ?: 0,
            max = inner?.max ?: 0,
            step = (inner?.step ?: 1).coerceAtLeast(1),
        )
    } else {
        null
    }
    val chosenKey = timer?.get("type")?.toString() ?: exprItem?.getOrNull(2)?.toString()
    val enumData = range.map {
        val key = it[0].toString()
        WeatherEnumData(
            weatherSubType = key,
            weatherName = it[1].toString(),
            sunTimer = if (timer != null && key == chosenKey) (timer[key] as? Number)?.toInt() else null,
            checked = key == chosenKey,
        )
    }
    return WeatherData(
        entityType = entityType,
        entitySubId = entitySubId ?: "",
        icon = newIcon ?: "",
        datapointType = type,
        entityName = entityName ?: name ?: "",
        valueData = valueData,
        enumData = enumData,
        sceneCondition = condition,
    )
}
