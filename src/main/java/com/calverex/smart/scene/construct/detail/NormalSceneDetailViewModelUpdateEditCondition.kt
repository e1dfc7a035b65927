package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.createAiActionItem
import com.calverex.smart.scene.business.extensions.createArmedStateItem
import com.calverex.smart.scene.business.extensions.createBatchControlItem
import com.calverex.smart.scene.business.extensions.getManualActionItems
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.successOr

/**
 * 参数 type == 99 时:
 * 1. 根据当前场景生成手动动作列表(开启安防时在最上面加入安防动作),
 * 2. 根据配置动态注入增值动作并发送到动作列表流, 之后通过用例更新 entityType 为 99 的条件
 */
internal suspend fun NormalSceneDetailViewModel.runUpdateEditCondition(type: Int) {
    // Only type 99 triggers the rebuild; any other value leaves the action list and conditions
    // untouched.
    if (type != 99) return

    // 从当前场景的动作生成手动动作列表
    var items = getManualActionItems(true, normalSceneState.value).toMutableList()

    // 安防代码
    if (getLoadSecuritySwitch().execute(Unit).successOr(false)) {
        val actions =  normalSceneState.value?.actions
        // Armed state is true when the scene already holds any action whose executor is
        // "armedState", so the security item mirrors the current selection.
        val armed = actions?.firstOrNull { it.actionExecutor == "armedState" } != null
        val securityItem = createArmedStateItem(true, armed)
        // A new list is built so the security item lands at index 0, ahead of every manual action.
        items = mutableListOf<ActionItem>().apply {
            // 安防动作add在最上面
            add(index = 0, securityItem)
            addAll(items)
        }
    }

    if (ConfigUtil.isBatchControlEnabled()) {
        // 批量控制动作插在第一个 dpIssue 动作之后
        val dpCtrlIndex = items.indexOfFirst { it.actionType == "dpIssue" }
        // With no "dpIssue" action the batch-control item is skipped, never appended at the end.
        if (dpCtrlIndex != -1) {
            items.add(dpCtrlIndex + 1, createBatchControlItem(true, false))
        }
    }

    // The AI action always goes last, after any security and batch-control insertions.
    if (isSceneValid) {
        items.add(createAiActionItem(true))
    }

    // When an action-list container exists it may reorder or replace the items; otherwise the
    // assembled list is emitted as is.
    mutableActionItemsFlow.emit(
        SceneActionExtPlugUtil.getActionListContainer()?.transformActionList(items) ?: (items as List<ActionItem>)
    )

    // 通过用例更新 entityType 为 99 的条件
    getUpdateConditionUseCase().execute(
        Pair(SceneCondition().apply { entityType = 99 }, null)
    )
}
