package com.calverex.smart.scene.condition.weather

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WeatherListViewModel @Inject constructor(
    private val loadWeatherListUseCase: LoadWeatherListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel()
