package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The cities of a country (the parameter: its ISO code) that a weather condition can be set for. */
class LoadCityListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, List<LocationCity>>(dispatcher) {

    override suspend fun execute(parameters: String): List<LocationCity> =
        conditionRepository.getCitiesByCountry(parameters).orEmpty()
}
