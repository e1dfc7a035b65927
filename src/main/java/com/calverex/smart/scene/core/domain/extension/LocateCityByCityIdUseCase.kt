/*
 * Asks the condition repository for the city of a Long id and turns a null answer into an
 * IllegalStateException, so callers get either a non-null LocationCity or an exception.
 */
package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The city of a city id (the parameter); an error when the cloud names none. */
class LocateCityByCityIdUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, LocationCity>(dispatcher) {

    /**
     * The id is put into the message, so a failed lookup shows which city was asked for.
     */
    override suspend fun execute(parameters: Long): LocationCity =
        conditionRepository.getLocationCityById(parameters)
            ?: throw IllegalStateException("no city of id $parameters")
}
