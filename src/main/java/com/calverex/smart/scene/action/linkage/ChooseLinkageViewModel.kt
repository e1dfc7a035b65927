/*
 * Backs the scene-choice screen with one list of rows held in items. loadLinkages fills it from
 * the edited scene and the cloud list, toggle replaces one row, and saveLinkages turns the ticked
 * rows into actions for the edited scene. Each change assigns a new list, so collectors of
 * linkages see every step. toggle and saveLinkages act only on what loadLinkages has put in, so
 * until it finishes the list is empty and both do nothing.
 */
package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ACTION_TYPE_DISABLE_AUTOMATION
import com.calverex.smart.scene.model.constant.ACTION_TYPE_ENABLE_AUTOMATION
import com.calverex.smart.scene.model.constant.ACTION_TYPE_TRIGGER
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ChooseLinkageViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val updateEditActionListUseCase: UpdateEditActionListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    private val items = MutableStateFlow<List<ChooseLinkageData>>(emptyList())

    /** The home's scenes of the chosen type (the edited one left out), ticked as the edited scene runs or switches them. */
    val linkages: StateFlow<List<ChooseLinkageData>> = items

    /** Lists the current home's manual scenes or automations as the cloud has them now. */
    fun loadLinkages(sceneType: SceneType) {
        viewModelScope.launch {
            // Only the first emission is read. A null result leaves nothing ticked and excludes no
            // scene from the list.
            val edited = loadEditSceneUseCase(Unit).first().data
            val executors = if (sceneType == SceneType.SCENE_TYPE_MANUAL) {
                listOf(ACTION_TYPE_TRIGGER)
            } else {
                listOf(ACTION_TYPE_ENABLE_AUTOMATION, ACTION_TYPE_DISABLE_AUTOMATION)
            }
            // Maps each matching action by entity id, so a duplicate id keeps its last action. For
            // example, a trigger action for s1 makes row s1 ticked.
            val chosen = edited?.actions.orEmpty().filter { it.actionExecutor in executors }.associateBy { it.entityId }
            val relationId = RelationUtil.currentRelationId()
            val scenes = if (sceneType == SceneType.SCENE_TYPE_MANUAL) {
                loadNormalManualListUseCaseFromRemote(relationId).data?.data
            } else {
                loadNormalAutomationListUseCaseFromRemote(relationId).data?.data
            }
            // Rows without an id and the edited scene itself are dropped, and a missing list gives
            // no rows. switch is true for any scene not held as a disable action, so an unticked
            // automation starts as enabled. containGeo is set when any condition has entity type
            // 10.
            items.value = scenes.orEmpty().filter { it.id != null && it.id != edited?.id }.map { scene ->
                ChooseLinkageData(
                    scene.displayColor ?: "", scene.id, scene.name ?: "", scene.id in chosen,
                    chosen[scene.id]?.actionExecutor != ACTION_TYPE_DISABLE_AUTOMATION, sceneType,
                    scene.conditions?.any { it.entityType == 10 } == true, scene.coverIcon
                )
            }
        }
    }

    /** Ticks or unticks the scene [linkageId]; [switch], when given, is whether the edited scene enables it. */
    fun toggle(linkageId: String, switch: Boolean? = null) {
        // A missing id gives -1, which getOrNull turns into null, so the call returns without
        // change.
        val position = items.value.indexOfFirst { it.linkageId == linkageId }
        val item = items.value.getOrNull(position) ?: return
        // Built anew rather than copied: copy() would drop the cover icon.
        val flipped = ChooseLinkageData(item.linkageColor, item.linkageId, item.linkageName, !item.checked,
            switch ?: item.switch, item.sceneType, item.containGeo, item.coverIcon)
        // Swaps in a new list rather than editing in place, so the state flow sees a different
        // value and emits it.
        items.value = items.value.toMutableList().also { it[position] = flipped }
    }

    /** Puts a run (manual) or switch (automation) action for each ticked scene into the edited scene. */
    suspend fun saveLinkages() {
        // Each ticked row becomes one action naming that scene. For an automation row whose switch
        // is false, the executor is the disable action.
        val actions = items.value.filter { it.checked }.map { item ->
            SceneAction().apply {
                actionExecutor = when {
                    item.sceneType == SceneType.SCENE_TYPE_MANUAL -> ACTION_TYPE_TRIGGER
                    item.switch -> ACTION_TYPE_ENABLE_AUTOMATION
                    else -> ACTION_TYPE_DISABLE_AUTOMATION
                }
                entityId = item.linkageId
                entityName = item.linkageName
            }
        }
        // With nothing ticked the use case is not called, so the edited scene's actions are left
        // as they were.
        if (actions.isNotEmpty()) {
            updateEditActionListUseCase(actions)
        }
    }
}
