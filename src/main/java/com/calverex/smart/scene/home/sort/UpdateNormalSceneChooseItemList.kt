/*
 * Finds the choose item whose id matches, taking the first on duplicates. It then emits a new list
 * with every item mapped through forwardUpdateChooseItem against that chosen item.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

internal suspend fun updateNormalSceneChooseItemList(viewModel: SceneSortViewModel, id: String) {
  L.i("SceneSortViewModel", "updateNormalSceneChooseItemList, sceneId: $id")
  val items: Iterable<NormalSceneChooseItem> =
            viewModel.chooseItemListState.value
  val chosenItem =
            items.find { normalSceneChooseItem -> normalSceneChooseItem.id == id }
  // An id with no match leaves the state as it is and emits nothing.
  if (chosenItem != null) {
    viewModel.chooseItemListState.emit(
            viewModel.chooseItemListState.value.map { item ->
              viewModel.forwardUpdateChooseItem(item, chosenItem)
            }
    )
  }
}
