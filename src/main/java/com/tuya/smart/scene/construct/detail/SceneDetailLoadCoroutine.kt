/*
 * Loads a saved scene by id for the current home, puts it into the edit-scene use case, then
 * collects the edit-scene flow through SceneDetailCollector; a null fetch skips the update but
 * still collects.
 */
package com.tuya.smart.scene.construct.detail

import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.result.getData
import unnamed.AddSceneRequest
import unnamed.DeviceCache
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.collectFlow

/**
 * 加载场景详情并恢复编辑态
 */
internal suspend fun SceneDetailViewModel.loadSceneDetailCoroutine(
    sceneId: String,
    panelId: String,
    panelName: String
) {
    // 场景 ID 为空：不加载详情，直接收集编辑中的场景
    if (sceneId.isBlank()) {
        loadEditSceneUseCase(Unit).collectFlow(SceneDetailDataCollector(panelId, panelName, this))
        return
    }
    val scene = loadSceneDetailUseCase(AddSceneRequest(RelationUtil.getHomeId(), sceneId)).getData()
    if (scene != null) {
        // Only when nothing is selected yet and a panel-bound scene has the NOT_ALL_DEVICES type
        // is the first action's cached device mesh id selected; no actions or an uncached device
        // selects null.
        if (getSelectedSceneId().isNullOrEmpty() && scene.isBoundForPanel() && scene.getPanelType() == PanelType.NOT_ALL_DEVICES.ordinal) {
            val firstAction = scene.actions.firstOrNull()
            val meshId = firstAction?.entityId?.let { DeviceCache.getDevice(it)?.meshId }
            setSelectedSceneId(meshId)
        }
        updateEditSceneUseCase(scene)
    }
    loadEditSceneUseCase(Unit).collectFlow(SceneDetailCollector(this))
}
