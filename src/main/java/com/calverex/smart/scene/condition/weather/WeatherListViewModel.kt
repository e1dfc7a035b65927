package com.calverex.smart.scene.condition.weather

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The weather conditions that a scene of the current home may use. The edited scene's use case is
 * kept for the component's constructor: a chosen weather is set up and saved by the detail screen.
 */
@HiltViewModel
class WeatherListViewModel @Inject constructor(
    private val loadWeatherListUseCase: LoadWeatherListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    private val weatherList = MutableStateFlow<List<WeatherData>>(emptyList())

    fun weatherListFlow(): StateFlow<List<WeatherData>> = weatherList

    /** Loads the current home's weather conditions; a failed load leaves the list as it was. */
    fun loadWeatherList() {
        viewModelScope.launch {
            val result = loadWeatherListUseCase(RelationUtil.getHomeId())
            if (result is Result.Success) {
                weatherList.value = result.data
            }
        }
    }
}
