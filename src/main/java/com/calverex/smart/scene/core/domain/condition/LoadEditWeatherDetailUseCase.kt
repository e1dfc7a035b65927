package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The weather condition of a scene being edited (the parameter: the home's id, the weather type
 * and the condition) as the detail screen shows it: the cloud's offer of that weather with the
 * condition's operator, value or choice taken.
 */
class LoadEditWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Long, WeatherType, SceneCondition>, WeatherData>(dispatcher) {

    override suspend fun execute(parameters: Triple<Long, WeatherType, SceneCondition>): WeatherData =
        findWeatherItem(conditionRepository, parameters.first, parameters.second).toWeatherData(parameters.third)
}
