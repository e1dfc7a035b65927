/*
 * ViewModel that lists the scenes linked to one device, split into manual and automation groups,
 * and triggers list refreshes for the current relation. Loading collects a use-case flow and
 * rewrites both StateFlows on each emission, dropping scenes whose outOfWork matches the invalid
 * status. Scene operations come from the injected SceneOperateViewModelDelegate through Kotlin
 * delegation.
 */
package com.calverex.smart.scene.home.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 设备关联场景列表：按场景类型拆分为手动场景与自动化两组状态，
 * 并过滤掉状态为 SCENE_STATE_INVALID 的场景。
 */
@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadSceneAllListUseCase: LoadSceneAllListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /** SCENE_TYPE_MANUAL 场景，由 [loadDeviceSceneList] 填充。 */
    private val _manualScenesState: MutableStateFlow<List<NormalScene>?> = MutableStateFlow(null)
    /**
     * Null means nothing has been loaded yet; an empty list means a load finished with no matching
     * scenes.
     */
    val manualScenesState: StateFlow<List<NormalScene>?> = _manualScenesState

    /** SCENE_TYPE_AUTOMATION 场景，由 [loadDeviceSceneList] 填充。 */
    private val _automationScenesState = MutableStateFlow<List<NormalScene>?>(null)
    val automationScenesState: StateFlow<List<NormalScene>?> = _automationScenesState

    fun loadDeviceSceneList(deviceId: String) {
        viewModelScope.launch {
            // The key pairs the current relation id with deviceId, and both lists are rebuilt from
            // each result the flow emits.
            loadSceneAllListUseCase.execute(RelationUtil.getCurrentRelationId() to deviceId).collect { result ->
                result.getData()
                    .let { data ->
                        _manualScenesState.emit(data?.filter {
                            // For example, data holding one valid manual, one invalid manual and
                            // one valid automation scene gives one entry in each list. If getData
                            // returns null, both lists become empty rather than staying null.
                            it.sceneType() == SceneType.SCENE_TYPE_MANUAL
                                    && it.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type
                        } ?: emptyList())
                        // Emitted after the manual list, so an observer can briefly see a new
                        // manual list next to the previous automation list.
                        _automationScenesState.emit(data?.filter {
                            it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                                    && it.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type
                        } ?: emptyList())
                    }
            }
        }
    }

    /**
     * Nothing here writes either StateFlow; the result of execute is discarded.
     */
    fun refreshNormalList() {
        viewModelScope.launch {
            refreshNormalListUseCase.execute(RelationUtil.getCurrentRelationId())
        }
    }

    /** 仅刷新 SCENE_TYPE_AUTOMATION 类型的场景列表。 */
    fun refreshNormalAutomationList() {
        viewModelScope.launch {
            // The request carries the current relation id and the automation type code.
            refreshNormalListByTypeUseCase.execute(
                PageNormalSceneReqParams(
                    RelationUtil.getCurrentRelationId(),
                    SceneType.SCENE_TYPE_AUTOMATION.type,
                )
            )
        }
    }
}
