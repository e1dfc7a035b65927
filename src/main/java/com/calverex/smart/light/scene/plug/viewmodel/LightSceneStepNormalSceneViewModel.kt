package com.calverex.smart.light.scene.plug.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository
import com.calverex.smart.light.scene.api.repository.LightSceneRepository
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of a light-scene editor screen, with the dependencies that the Hilt component
 * hands it. The first commit holds its Hilt forms and pieces of its flows (LightSceneStepNormalSceneViewModel*.kt); the rest of it is not in the first commit.
 */
@HiltViewModel
class LightSceneStepNormalSceneViewModel @Inject constructor(
    val application: Application,
    val handle: SavedStateHandle,
    val iconRepository: LightSceneIconRepository,
    val vasRepository: LightSceneVasRepository,
    val lightSceneDetailRepository: LightSceneDetailRepository,
    val roomRepository: LightSceneRoomRepository,
    val lightSceneRepository: LightSceneRepository,
) : ViewModel()
