package com.calverex.smart.light.scene.plug.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository
import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of a light-scene editor screen, with the dependencies that the Hilt component
 * hands it. The first commit holds its Hilt forms and a piece of its flows (LightSceneStepRhythmSceneViewModelSpecialMapCollector.kt); the rest of it is not in the first commit.
 */
@HiltViewModel
class LightSceneStepRhythmSceneViewModel @Inject constructor(
    val application: Application,
    val handle: SavedStateHandle,
    val iconRepository: LightSceneIconRepository,
    val detailRepository: LightSceneDetailRepository,
    val roomRepository: LightSceneRoomRepository,
    val rhythmRepository: LightSceneRhythmRepository,
    val locationRepository: LightSceneLocationRepository,
) : ViewModel()
