/*
 * Keeps the current relation's room and tag list as a shared state flow and refreshes it on
 * request or when a room-tag change arrives for the current relation. The relation id flow feeds
 * roomTagsInRelation, which waits 500 ms after each id and then loads that relation's tags.
 * initRoomTagsChangeFlowCollector starts one collector on the relation pair flow, and
 * clearRoomTags cancels it so it can be started again. All flows and launched work run in the
 * application scope rather than a caller's scope.
 */
package com.calverex.smart.scene.business.roomtag

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags
import com.calverex.smart.scene.core.sharingStartedViews
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 管理有关房间或标签的状态和功能。
 *
 * Manages the state and functionality related to the rooms or tags.
 *
 * 注意：此代理必须在绑定队列中使用，来绑定到互斥的 ActivityComponent 上。
 *
 * Note: This delegate must be used in binding Module,to be bound into an exclusive ActivityComponent.
 */
@ActivityRetainedScoped
internal class DefaultRoomTagViewModelDelegate @Inject constructor(
    private val loadFamilyAllRoomTags: LoadFamilyAllRoomTags,
    private val refreshAllRoomsTags: RefreshFamilyAllRoomTags,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : IRoomTagViewModelDelegate {
    /**
     * The instance hash in hex tells apart log lines from separate delegate instances.
     */
    private val logTag = "DefaultSceneRoomTagViewModelDelegate@${hashCodeHex()}"

    init {
        L.i(logTag, "init")
    }

    /**
     * It is seeded with the current family id, so value gives a usable id before the upstream
     * emits.
     */
    private val relationIdFlow =
        RelationUtil.relationIdFlow.stateIn(
            applicationScope, sharingStartedViews(),
            RelationUtil.getCurrentFamilyId()
        )

    /**
     * It starts as null, so the collector's null check skips this first value.
     */
    private val relationPairFlow =
        RelationUtil.relationPairFlow
            .stateIn(
                applicationScope,
                sharingStartedViews(), null
            )

    /**
     * It is non-null only while a change collector is running, which stops a second collector from
     * being started.
     */
    private var roomTagsChangeJob: Job? = null

    /**
     * 当前关联的标签与房间数据。
     *
     * Current relation tags and rooms data.
     */
    private val roomTagsInRelation =
        relationIdFlow.flatMapLatest { relationId ->
            delay(500)
            logTag.also { L.d(it, "relationId: $relationId flatMap(already delay:500ms) to RoomTag.") }
            // flatMapLatest cancels the previous block when a new id arrives, including during the
            // 500 ms delay. So ids emitted 100 ms apart load only the last one. Results are passed
            // through successOr with an empty list as the fallback.
            loadFamilyAllRoomTags(relationId).map { result ->
                L.i(logTag, "all room tags list, id: ${result.getData().hashCodeHex()}")
                result.successOr(emptyList())
            }

        }.stateIn(
            scope = applicationScope,
            started = sharingStartedViews(),
            initialValue = null
        )
    fun getRelationPairFlow() = relationPairFlow

    override fun refreshAllRoomTags(relationId: Long) {
        // The refresh runs in the application scope, so it is not cancelled with the caller. The
        // log line runs only after refreshAllRoomsTags returns.
        applicationScope.launch {
            refreshAllRoomsTags(relationId)
            L.i(logTag, "refreshAllRoomTags finished.")
        }
    }

    /**
     * 开启对 relationStateFlow 的监听，
     * 当关联的命中房间与标签变化时，通知对数据的自动刷新。
     *
     * Open a listener to the relationStateFlow.
     * observe the change on matching rooms and tags,
     * emitting a notification to roomsTagsFlow to refresh data automatically.
     *
     */
    override fun initRoomTagsChangeFlowCollector() {
        if (roomTagsChangeJob == null) {
            roomTagsChangeJob = applicationScope.launch {
                relationPairFlow.collect { pair ->
                    logTag.also { L.d(it, "addOrDeleteRoomTagsChangeFlow collect pair received.") }
                    // Only refresh when the change belongs to the current relation
                    if (pair != null) {
                        // Pairs whose first element is another relation are ignored. For example,
                        // with current id 7, a pair whose first is 3 triggers nothing.
                        if (pair.first == relationIdFlow.value) {
                            refreshAllRoomsTags(relationIdFlow.value)
                            L.i(logTag, "roomTagsChange on collect, roomData refresh finished.")
                        }
                    }
                }
            }
        } else {
            L.i(logTag, "roomTagsChangeRefreshJob is already running, no need to start again.")
        }
    }

    override fun clearRoomTags() {
        // Resetting the job to null lets a later initRoomTagsChangeFlowCollector call start a new
        // collector.
        roomTagsChangeJob?.cancel()
        roomTagsChangeJob = null
        L.i(logTag, "roomTagsChange collector cleared.")
    }

    override fun getRoomTagsFlow(): StateFlow<List<RoomTag>?> {
        // The value is null until the first load for a relation completes, which sets it apart
        // from an empty tag list.
        return roomTagsInRelation
    }

    companion object
}
