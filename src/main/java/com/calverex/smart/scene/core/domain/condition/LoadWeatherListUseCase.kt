package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.utils.TemperatureUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The weather conditions that the cloud offers a home (the parameter: the home's id), in its
 * order and in the app's temperature unit, each as the detail screen shows it with nothing chosen.
 * Empty when the cloud offers none.
 */
class LoadWeatherListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, List<WeatherData>>(dispatcher) {

    override suspend fun execute(parameters: Long): List<WeatherData> =
        conditionRepository.getWeatherConditions(parameters, TemperatureUtils.getShowTempUnit() == "f", null)
            ?.envConds.orEmpty()
            .map { it.toWeatherData(null) }
}
