/*
 * Fetches room groups for a relation id through a callback-based use case, turns them into RoomTag
 * lists, and publishes each result on a StateFlow kept per relation id. getRoomTagsWithRooms
 * suspends on getAllRoomTags, which turns the use-case callback into a coroutine result, and any
 * failure there is logged and becomes null. Under the mutex, it then makes sure a flow exists
 * through refreshRooms and emits the list or null into it. Collectors of roomTagFlows therefore
 * see the latest fetch, where null means nothing was fetched yet or the last fetch failed.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.repository.api.RoomRepository
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Builds a RoomTag whose first field is the caller's relationId, copying each room of the group
 * field by field; a null rooms list becomes an empty list, so RoomTag never holds null rooms.
 */
fun RoomGroupBean.toRoomTag(relationId: Long): RoomTag {
    return RoomTag(
        relationId,
        this.roomGroupId,
        this.roomGroupName,
        this.rooms?.map { roomBean ->
            RoomTag.RoomBean(
                roomBean.tagId,
                roomBean.tagName,
                roomBean.roomId,
                roomBean.roomName,
                roomBean.devSize,
                roomBean.displayOrder
            )
        } ?: emptyList(),
        this.index
    )
}

/**
 * @see [IRoomTagUseCase]
 */
@Singleton
class DefaultRoomRepository @Inject constructor(
    private val roomTagUseCase: IRoomTagUseCase
) : RoomRepository {

    /**
     * Returns the live map itself, typed as read-only StateFlows, so flows that refreshRooms adds
     * later show up to callers without a new lookup.
     */
    override val roomTagFlows: Map<Long, StateFlow<List<RoomTag>?>>
        get() = flowsByRelation

    /**
     * 关系id对应的房间标签流
     * 房间标签列表为null表示尚未拉取到数据，非null表示拉取到的标签数据
     */
    private val flowsByRelation = ConcurrentHashMap<Long, MutableStateFlow<List<RoomTag>?>>()

    /**
     * Guards only the create-and-emit step. The network fetch runs before the lock is taken, so
     * concurrent calls emit in the order they reach the lock.
     */
    private val mutex = Mutex()

    companion object {
        private const val TAG = "DefaultRoomRepository"
    }

    override suspend fun getRoomTagsWithRooms(relationId: Long): List<RoomTag>? {
        val roomTags =
            try {
                getAllRoomTags(relationId)
            } catch (e: Exception) {
                L.e(TAG, "getAllRoomTags error: ${e.message}", e)
                null
            }
        mutex.withLock {
            refreshRooms(relationId)
            // This cannot be null, because refreshRooms ran just above under the same lock and
            // nothing shown removes entries.
            val roomTagFlow = flowsByRelation[relationId]!!
            roomTagFlow.emit(roomTags)
        }
        return roomTags
    }

    /**
     * 未创建过的关系id创建一个对应的房间StateFlow
     */
    override fun refreshRooms(relationId: Long) {
        // putIfAbsent makes the insert atomic, so a call made outside the mutex cannot replace a
        // flow that collectors already hold.
        if (flowsByRelation[relationId] == null) {
            flowsByRelation.putIfAbsent(relationId, MutableStateFlow(null))
        }
    }

    /**
     * The coroutine resumes once, from whichever callback fires. onError turns the message into a
     * plain Exception, which getRoomTagsWithRooms catches and turns into null.
     */
    private suspend fun getAllRoomTags(relationId: Long) =
        suspendCoroutine<List<RoomTag>> { continuation ->
            roomTagUseCase.getRoomGroups(
                relationId, object : IResponse<ArrayList<RoomGroupBean>> {
                    override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                        continuation.resume(result.map { it.toRoomTag(relationId) })
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resumeWithException(Exception(errorMessage))
                    }
                })
        }
}
