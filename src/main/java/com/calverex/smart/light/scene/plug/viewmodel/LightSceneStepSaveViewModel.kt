package com.calverex.smart.light.scene.plug.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of a light-scene editor screen, with the dependencies that the Hilt component
 * hands it. The first commit holds its Hilt forms; the rest of it is not in the first commit.
 */
@HiltViewModel
class LightSceneStepSaveViewModel @Inject constructor(
    val application: Application,
    val handle: SavedStateHandle,
    val iconRepository: LightSceneIconRepository,
) : ViewModel()
