package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.createAiActionItem
import com.calverex.smart.scene.business.extensions.createArmedStateItem
import com.calverex.smart.scene.business.extensions.createBatchControlItem
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr

/**
 * Assembles the list of action items for a scene, merging the given base items,
 * special action types (e.g., armed state, batch control), the fetched action items
 * and plugin-provided changes, and emits the result.
 *
 * @param isEditing Whether the scene is being edited.
 * @param actionItems Base action items the other items are added to.
 * @param getActionItemsResult Result of fetching available action items.
 * @param isBatchControlAvailableResult Result deciding whether the armed state item follows the app push trigger item.
 */
internal suspend fun NormalSceneDetailViewModel.loadActionItemList(
    isEditing: Boolean,
    actionItems: MutableList<ActionItem>,
    getActionItemsResult: Result<List<ActionItem>>,
    isBatchControlAvailableResult: Result<Boolean>
) {
    // sceneNames is rebuilt on each load, starting with the batch control entry, so names from
    // earlier loads never pile up.
    sceneNames.clear()
    sceneNames.add("standardBatchControl")
    // A failed result counts as false, so the armed state item is left out.
    if (isBatchControlAvailableResult.successOr(false)) {
        val appPushTriggerActionItem =
            actionItems.firstOrNull { it.actionType == "appPushTrigger" }
        if (appPushTriggerActionItem != null) {
            val index = actionItems.indexOf(appPushTriggerActionItem)
            // The armed state item goes right after the first app push trigger item; with none
            // present, nothing is added.
            if (index >= 0) {
                actionItems.add(
                    index + 1,
                    createArmedStateItem(
                        isEditing,
                        normalSceneState.value?.actions?.any { it.actionExecutor == "armedState" } ?: false
                    )
                )
            }
        }
    }
    if (ConfigUtil.isBatchControlEnabled) {
        val dpItems = actionItems.firstOrNull { it.actionType == "dpIssue" }
        if (dpItems != null) {
            val index = actionItems.indexOf(dpItems)
            if (index >= 0) {
                // The batch control item goes right after the first dpIssue item, which moves any
                // items after it down by one.
                actionItems.add(index + 1, createBatchControlItem(isEditing, false))
            }
        }
    }
    if (isSceneValid()) {
        // The AI item is appended before the fetched items, so it precedes them in the list.
        actionItems.add(createAiActionItem(isEditing))
    }
    // A failed fetch adds no fetched items, but the items added above are still emitted.
    var actions = getActionItemsResult.successOr(emptyList())
    if (!ConfigUtil.isSpacePlugEnabled) {
        // Space snapshot actions are dropped when space plugs are off; other actions keep their
        // order.
        actions = actions.filterNot { it.extendItem?.actionExecutor == "spaceSnapshot" }
    }
    actionItems.addAll(actions)
    // Each entry uses the extend item's executor when present, else the action type, after the
    // first standardBatchControl entry.
    sceneNames.addAll(actionItems.map { action ->
        if (action.extendItem != null) action.extendItem!!.actionExecutor else action.actionType
    })
    // Apply plug-in extensions
    mutableActionItemsFlow.emit(actionItems)
}
