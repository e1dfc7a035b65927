package com.calverex.smart.scene.record.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsPageParam
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.StringRes5

/**
 * The home's scene logs of the last [LOG_DAYS] days, a page of [PAGE_SIZE] at a time (a refresh
 * starts again from the newest), the scene of a log to open, and the actions of one logged run.
 */
@HiltViewModel
class SceneLogsViewModel @Inject constructor(
    private val sceneLogsIncludeLocalListUseCase: SceneLogsIncludeLocalListUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val sceneLogDetailListUseCase: SceneLogDetailListUseCase,
) : ViewModel() {

    private val logList = MutableStateFlow<List<ExecuteLogItem>>(emptyList())
    /** (refreshing, whether it is a next page) */
    private val refreshState = MutableStateFlow(false to false)
    private val sceneChannel = Channel<NormalScene?>(Channel.CONFLATED)
    private val toastChannel = Channel<Pair<Int, ToastIcon>>(Channel.BUFFERED)
    private val detailState = MutableStateFlow<Result<List<ExecuteLogDetail>>>(Result.Loading)
    private var hasMore = true
    private var loadJob: Job? = null

    fun logListFlow(): StateFlow<List<ExecuteLogItem>> = logList

    fun refreshStateFlow(): StateFlow<Pair<Boolean, Boolean>> = refreshState

    fun sceneFlow(): Flow<NormalScene?> = sceneChannel.receiveAsFlow()

    fun toastFlow(): Flow<Pair<Int, ToastIcon>> = toastChannel.receiveAsFlow()

    fun getScenedetailLocked(): StateFlow<Result<List<ExecuteLogDetail>>> = detailState

    fun refresh() = loadLogs(false)

    /** Loads the first page, or with [loadMore] the page after the last log shown (none once a page came short). */
    fun loadLogs(loadMore: Boolean) {
        if (refreshState.value.let { it.first && (loadMore || !it.second) } || (loadMore && !hasMore)) return
        loadJob?.cancel()
        refreshState.value = true to loadMore
        val last = if (loadMore) logList.value.lastOrNull() else null
        val endTime = System.currentTimeMillis()
        loadJob = viewModelScope.launch {
            val result = sceneLogsIncludeLocalListUseCase(
                SceneLogsPageParam(
                    endTime - LOG_DAYS * DAY_MILLIS, endTime, PAGE_SIZE,
                    last?.eventId, last?.execTime
                )
            )
            ensureActive()
            if (result is Result.Success) {
                val page = result.data?.datas.orEmpty()
                hasMore = page.size >= PAGE_SIZE
                logList.value = if (loadMore) logList.value + page else page
            } else {
                toastChannel.trySend(StringRes5.network_error to ToastIcon.ATTENTION)
            }
            refreshState.value = false to loadMore
        }
    }

    /** Fetches the scene [id] of the current home and hands it to [sceneFlow] (null when it can't be had). */
    fun loadScene(id: String?) {
        if (id.isNullOrEmpty()) return
        viewModelScope.launch {
            val result = loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.getHomeId(), id))
            val scene = ((result as? Result.Success)?.data as? Result.Success)?.data
            if (scene == null) {
                toastChannel.trySend(StringRes5.network_error to ToastIcon.ATTENTION)
            }
            sceneChannel.trySend(scene)
        }
    }

    /** Loads the actions of the logged run [eventId] into [getScenedetailLocked] (an error without one). */
    fun loadDetailById(eventId: String?) {
        viewModelScope.launch {
            detailState.value = if (eventId.isNullOrEmpty()) {
                Result.Error(IllegalArgumentException("no event id"))
            } else {
                sceneLogDetailListUseCase(eventId)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val LOG_DAYS = 7L
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
