package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model of a light-scene editor screen, with the dependencies that the Hilt component
 * hands it. The first commit holds its Hilt forms; the rest of it is not in the first commit.
 */
@HiltViewModel
class LightSceneStepAreaViewModel @Inject constructor(
    val handle: SavedStateHandle,
    val roomRepository: LightSceneRoomRepository,
) : ViewModel()
