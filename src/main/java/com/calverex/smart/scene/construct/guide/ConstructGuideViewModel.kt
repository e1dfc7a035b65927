/*
 * Drives the create-scene guide through two coroutines started at construction. The first clears
 * the shared edit scene, waits until that scene holds a condition, then signals the detail with
 * the automation biz type. The second fills the list with the condition types that are both
 * offered and supported. clickCondition either sends a tapped type straight to the detail or
 * queues a condition-screen navigation.
 */
package com.calverex.smart.scene.construct.guide

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.construct.detail.ConditionItemNavigation
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The "create scene" guide: a new scene starts from an empty edit scene and its first condition;
 * once it has one (or the user picks tap-to-run) the scene goes on in the scene detail.
 */
@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    @ApplicationContext private val context: Context,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
) : ViewModel() {

    /**
     * Holds the filtered list; it stays empty until the first load emits.
     */
    private val conditionItemsState = MutableStateFlow<List<ConditionItem>>(emptyList())

    /** The condition types a new scene can start with. */
    val conditionItems: StateFlow<List<ConditionItem>> = conditionItemsState

    /**
     * With UNLIMITED, send never suspends, so events queue while no screen is collecting. Read
     * through receiveAsFlow, each event reaches one collector once and, unlike the list, is not
     * replayed.
     */
    private val navigationChannel = Channel<ConditionItemNavigation>(Channel.UNLIMITED)

    /** Where a tapped condition leads (its condition screen, or a toast). */
    val conditionItemNavigation: Flow<ConditionItemNavigation> = navigationChannel.receiveAsFlow()

    /**
     * Queues the same way as the navigation channel; ConstructGuideActivity collects it and
     * finishes on the first value.
     */
    private val detailChannel = Channel<String>(Channel.UNLIMITED)

    /** The scene detail's `biz_type` once the new scene goes on there. */
    val sceneDetailNavigation: Flow<String> = detailChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Completes before the wait starts, so the wait only sees the edit scene as it stands
            // after this call.
            clearEditSceneUseCase(Unit)
            // A condition screen puts the first condition into the edit scene.
            loadEditSceneUseCase(Unit).first { !it.data?.conditions.isNullOrEmpty() }
            // Reached only after first() sees a scene with conditions; an emission without data
            // counts as empty. If no emission ever matches, the coroutine stays suspended until
            // the view model is cleared, and if the flow completes instead, first() throws.
            detailChannel.send(BIZ_TYPE_AUTOMATION)
        }
        viewModelScope.launch {
            // Loaded once, before the list; a failed load yields no supported types and so filters
            // every item out. Example: supported [1, 99] with offered types [1, 2, 99] shows items
            // 1 and 99.
            val supported = loadSupportConditionType(Unit).successOr(emptyList())
            // Each emission replaces the whole list, and a failed result shows an empty list
            // rather than keeping the previous one.
            loadConditionItemUseCase(Unit).collect { result ->
                conditionItemsState.value = result.successOr(emptyList()).filter { it.type in supported }
            }
        }
    }

    /**
     * Type 99 goes to the detail at once, without any condition; 32768 opens the
     * extended-condition screen, and every other type opens the condition screen in trigger style.
     */
    fun clickCondition(conditionItem: ConditionItem) {
        viewModelScope.launch {
            when (conditionItem.type) {
                // tap-to-run: the detail makes the manual scene
                99 -> detailChannel.send(BIZ_TYPE_CLICK_EXECUTION)
                32768 -> navigationChannel.send(ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem))
                else -> navigationChannel.send(
                    ConditionItemNavigation.NavigationToCreateCondition(conditionItem, CONDITION_STYLE_TRIGGER)
                )
            }
        }
    }

    /**
     * The biz_type values ConstructGuideActivity passes to SceneDetailActivity: automation once a
     * first condition exists, click_execution for type 99.
     */
    companion object {
        const val BIZ_TYPE_CLICK_EXECUTION = "click_execution"
        const val BIZ_TYPE_AUTOMATION = "automation"
    }
}
