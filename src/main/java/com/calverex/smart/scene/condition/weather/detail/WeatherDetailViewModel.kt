package com.calverex.smart.scene.condition.weather.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.utils.TemperatureUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A weather condition being set up: the city it is read for, and the weather as the cloud offers
 * it with the operator, value or choice taken so far. Saving puts it into the edited scene.
 * The status-condition use cases are kept for the component's constructor; a weather condition
 * is saved as a trigger condition.
 */
@HiltViewModel
class WeatherDetailViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadWeatherDetailUseCase: LoadWeatherDetailUseCase,
    private val loadEditWeatherDetailUseCase: LoadEditWeatherDetailUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
) : ViewModel() {

    private val city = MutableStateFlow<LocationCity?>(null)
    private val weatherData = MutableStateFlow<WeatherData?>(null)

    fun cityFlow(): StateFlow<LocationCity?> = city

    fun weatherDataFlow(): StateFlow<WeatherData?> = weatherData

    /** Looks up the city at the position; it becomes the condition's city when the cloud names one. */
    fun requestCity(lon: String, lat: String) {
        viewModelScope.launch {
            val result = locateCityByCoordinateUseCase(lon to lat)
            if (result is Result.Success) {
                city.value = result.data
            }
        }
    }

    /** A picked city; none keeps the one held. */
    fun updateCity(locationCity: LocationCity?) {
        if (locationCity != null) {
            city.value = locationCity
        }
    }

    /**
     * Loads the weather of [weatherType] for the current home; with an [index] above -1, the
     * edited scene's condition there gives the choice and the city.
     */
    fun loadWeather(weatherType: WeatherType, index: Int) {
        viewModelScope.launch {
            val condition = if (index > -1) {
                loadEditSceneUseCase(Unit).first().data?.conditions?.getOrNull(index)
            } else {
                null
            }
            val relationId = RelationUtil.getHomeId()
            val result = if (condition != null) {
                loadEditWeatherDetailUseCase(Triple(relationId, weatherType, condition))
            } else {
                loadWeatherDetailUseCase(relationId to weatherType)
            }
            if (result is Result.Success) {
                weatherData.value = result.data
            }
            if (condition != null) {
                val timer = condition.expr?.firstOrNull() as? Map<*, *>
                val cityId = timer?.get("cityId")?.toString() ?: condition.entityId
                city.value = LocationCity(null, null, condition.entityName, cityId, null)
            }
        }
    }

    /** The entity type of the weather shown: 3 for a weather condition, 16 for a sun timer; -1 before it loads. */
    fun entityType(): Int = weatherData.value?.entityType ?: -1

    /** The minutes from sunrise or sunset of the chosen sun entry (0: at that moment). */
    fun sunTimerValue(): Int = weatherData.value?.enumData?.find { it.checked }?.sunTimer ?: 0

    /** Chooses the operator of a value weather. */
    fun chooseOperator(operator: String) {
        val data = weatherData.value ?: return
        val valueData = data.valueData ?: return
        weatherData.value = data.copy(valueData = valueData.copy(operators = valueData.operators.map { it.first to (it.first == operator) }))
    }

    /** Sets the value of a value weather, kept in its range and on its steps from the minimum. */
    fun updateValue(value: Int) {
        val data = weatherData.value ?: return
        val valueData = data.valueData ?: return
        val inRange = value.coerceIn(valueData.min, maxOf(valueData.min, valueData.max))
        val stepped = valueData.min + (inRange - valueData.min) / valueData.step * valueData.step
        weatherData.value = data.copy(valueData = valueData.copy(value = stepped))
    }

    /** Chooses one entry of a choice weather by its key. */
    fun chooseEnum(weatherSubType: String) {
        val data = weatherData.value ?: return
        weatherData.value = data.copy(enumData = data.enumData.map { it.copy(checked = it.weatherSubType == weatherSubType) })
    }

    /**
     * Puts [sceneCondition] for the city held into the edited scene at [index] (appended when
     * -1), with the unit its value was set in.
     */
    fun saveCondition(sceneCondition: SceneCondition, index: Int, weatherData: WeatherData) {
        city.value?.let {
            sceneCondition.entityId = it.cityId
            sceneCondition.entityName = it.city
        }
        sceneCondition.extraInfo = (weatherData.sceneCondition?.extraInfo ?: ConditionExtraInfo()).apply {
            when (weatherData.entitySubId) {
                WeatherType.WEATHER_TYPE_TEMP.type -> tempUnit = TemperatureUtils.getShowTempUnit()
                WeatherType.WEATHER_TYPE_WIND.type -> windSpeedUnit = weatherData.valueData?.unit
            }
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(sceneCondition, index.takeIf { it >= 0 }))
        }
    }
}
