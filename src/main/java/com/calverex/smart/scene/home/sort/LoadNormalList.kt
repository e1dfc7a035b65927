/*
 * Sends a request to load a home's normal scenes to the view model. The scene type picks
 * automation or manual, network state picks remote or local, and other types do nothing.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.constant.SceneType

internal suspend fun loadNormalList(
  type: SceneType,
  viewModel: SceneSortViewModel,
  homeId: String,
): Unit = when (type) {
  // Remote only when the flag reads exactly true; a missing service or null flag falls back to the
  // local call.
  SceneType.SCENE_TYPE_AUTOMATION -> if (viewModel.sceneBizService?.networkLiveData?.get() == true) {
    viewModel.forwardLoadNormalAutomationListFromRemote(homeId)
  } else {
    viewModel.forwardLoadNormalAutomationList(homeId)
  }

  SceneType.SCENE_TYPE_MANUAL -> if (viewModel.sceneBizService?.networkLiveData?.get() == true) {
    viewModel.forwardLoadNormalManualListFromRemote(homeId)
  } else {
    viewModel.forwardLoadNormalManualList(homeId)
  }

  else -> Unit
}
