/*
 * Loads the dimming scenes, implicit groups and warning count for one room, and exposes them as
 * state flows for the UI. Loading starts as soon as the view model is built, and resultState
 * reports Loading until it finishes. refreshWarning asks the repository to refresh the warning,
 * then polls the count. A one-shot tip event is sent on load until dismissTip stores the
 * preference flag.
 */
package com.calverex.smart.light.scene.plug.dimming.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.light.scene.api.bean.DimingScenesBean
import com.calverex.smart.light.scene.api.bean.DimmingType
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup
import com.calverex.smart.light.scene.api.repository.LightSceneDimmingRepository
import com.calverex.smart.light.scene.api.result.Result
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class DimmingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: LightSceneDimmingRepository,
) : ViewModel() {

    companion object {
        /**
         * Preference key read on load and written by dismissTip; the tip is sent only while it
         * reads false.
         */
        private const val DIMMING_SHOW_TIP = "light_scene_dimming_show_tip"
    }

    // ── Tip 显示逻辑（通过 Channel 发射）────────────────────────────────

    private val tipChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * The conflated channel holds at most one pending event, so trySend never suspends, and
     * repeated sends before collection merge into one.
     */
    val tipEvents = tipChannel.receiveAsFlow()

    // ── 倒计时状态 ────────────────────────────────────────────────────────────

    private val _countdown = MutableStateFlow(0)
    val countdownState = _countdown.asStateFlow()

    /** 是否正在刷新 */
    private val _refreshing = MutableStateFlow(false)
    val refreshingState = _refreshing.asStateFlow()

    // ── 场景数据状态 ──────────────────────────────────────────────────────────

    private val _scenes = MutableStateFlow(DimingScenesBean(ArrayList(), null, null, null))
    val scenesState = _scenes.asStateFlow()

    private val _dimmingType = MutableStateFlow<DimmingType>(DimmingType.WHITE)
    val dimmingTypeState = _dimmingType.asStateFlow()

    /** 当前房间 ID，从 SavedStateHandle 读取，缺省为 0。 */
    val roomId: Long = savedStateHandle["roomId"] ?: 0L

    /**
     * Nullable: when the repository returns null, the groups are not cached.
     */
    private val _groups = MutableStateFlow<List<LightSceneImplicitGroup>?>(ArrayList())

    /**
     * flowOf(Unit) emits once, so the load runs a single time, started eagerly when the view model
     * is created.
     */
    val resultState: StateFlow<Result<Unit>> =
        flowOf(Unit)
            .map { r ->
                if (!ThingSecurityPreferenceGlobalUtil.getBoolean(DIMMING_SHOW_TIP)) {
                    tipChannel.trySend(Unit)
                }
                _scenes.value = repository.getScenes(roomId)
                _groups.value = repository.getImplicitGroups(roomId)
                // The cache is keyed by the room id as a string, e.g. "0" when no roomId was
                // saved.
                _groups.value?.let {
                    LightSceneDataManager.getInstance()
                        .putImplicitGroups(roomId.toString(), it)
                }
                _countdown.value = repository.getWarningCount(roomId)
                Result.Success(Unit)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    fun refreshWarning(): Job = viewModelScope.launch {
        _refreshing.value = true
        repository.refreshWarning(roomId)
        // 每 3 秒轮询一次，最多 10 次，数量归零即停止
        for (i in 0..9) {
            delay(3000L)
            _countdown.value = repository.getWarningCount(roomId)
            if (_countdown.value <= 0) break
        }
        // Not reached if the job is cancelled during delay, so the refreshing flag would then stay
        // true.
        _refreshing.value = false
    }

    fun dismissTip() {
        // Storing true stops later loads from sending the tip.
        ThingSecurityPreferenceGlobalUtil.set(DIMMING_SHOW_TIP, true)
    }
}
