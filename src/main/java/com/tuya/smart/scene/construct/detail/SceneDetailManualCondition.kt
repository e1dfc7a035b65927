/*
 * Type 99 turns manual mode on and stores a condition of entity type 99 as the edit condition;
 * other types change nothing.
 */
package com.tuya.smart.scene.construct.detail

import com.calverex.smart.scene.model.condition.SceneCondition
import unnamed.BooleanBox

/**
 * 条件类型为 99（手动）时切换手动模式，并写入手动条件
 */
internal suspend fun SceneDetailViewModel.setManualModeCondition(conditionType: Int) {
    if (conditionType == 99) {
        manualModeStateFlow.value = BooleanBox.box(true)
        val manual = SceneCondition().apply {
            entityType = 99
        }
        updateEditConditionUseCase(Pair(manual, null))
    }
}
