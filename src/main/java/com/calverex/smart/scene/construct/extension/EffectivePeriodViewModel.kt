package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The effective period (pre condition "timeCheck") of a scene being edited: its time window, the
 * days it repeats on and the city whose daytime and night it follows.
 */
@HiltViewModel
class EffectivePeriodViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val locateCityByCityIdUseCase: LocateCityByCityIdUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
) : ViewModel() {

    private val condition = MutableStateFlow(defaultCondition())

    /** The condition as edited; a new one is all day, every day, in the phone's time zone. */
    val conditionFlow: StateFlow<PreCondition> = condition

    /** Edits [preCondition] (a missing expression is the default one). */
    fun setCondition(preCondition: PreCondition) {
        if (preCondition.expr == null) {
            preCondition.expr = defaultCondition().expr
        }
        condition.value = preCondition
    }

    /** The city of a city id, looked up in the cloud. */
    suspend fun getCityById(cityId: Long): Result<LocationCity> = locateCityByCityIdUseCase(cityId)

    /** Takes the city at the position (longitude and latitude as text); a failed look-up keeps the city held. */
    fun setLocation(lon: String, lat: String) {
        viewModelScope.launch {
            val result = locateCityByCoordinateUseCase(lon to lat)
            if (result is Result.Success) {
                updateExpr(cityName = result.data.city, cityId = result.data.cityId)
            }
        }
    }

    /**
     * A new condition with the given parts of the expression changed. The city name and id are
     * always set together; the other parts stay as they are when not given.
     */
    fun updateExpr(
        timeInterval: String? = null,
        start: String? = null,
        end: String? = null,
        loops: String? = null,
        cityName: String? = null,
        cityId: String? = null,
    ) {
        val current = condition.value
        val old = current.expr ?: defaultCondition().expr
        val expr = PreConditionExpr().apply {
            this.timeInterval = timeInterval ?: old.timeInterval
            this.start = start ?: old.start
            this.end = end ?: old.end
            this.loops = loops ?: old.loops
            this.timeZoneId = old.timeZoneId
            val cityChanged = cityName != null || cityId != null
            this.cityName = if (cityChanged) cityName else old.cityName
            this.cityId = if (cityChanged) cityId else old.cityId
        }
        condition.value = PreCondition().apply {
            id = current.id
            condType = current.condType
            this.expr = expr
        }
    }

    private fun defaultCondition(): PreCondition = PreCondition().apply {
        condType = "timeCheck"
        expr = PreConditionExpr().apply {
            timeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value
            start = "00:00"
            end = "23:59"
            loops = TimerType.MODE_REPEAT_EVERYDAY.type
            timeZoneId = TimeZone.getDefault().id
            cityName = ""
            cityId = ""
        }
    }
}
