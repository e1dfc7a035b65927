package com.calverex.smart.light.scene.plug.location.viewmodel

import android.app.Application
import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of a light-scene editor screen, with the dependencies that the Hilt component
 * hands it. The first commit holds its Hilt forms; the rest of it is not in the first commit.
 */
@HiltViewModel
class LightSceneMapViewModel @Inject constructor(
    val application: Application,
    val repository: LightSceneLocationRepository,
) : ViewModel()
