/*
 * After a successful home-info query, offers the relation id to the relation channel with trySend,
 * which does not suspend, and logs rather than throws when the send fails.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Action for handling success when querying home info for relation ID.
 */
internal class RelationIdQuerySuccessAction(
    private val viewModel: SceneHomeViewModel,
    private val relationId: Long
) {
    suspend operator fun invoke() {
        try {
            val result = viewModel.relationChannel.trySend(relationId)
            if (result.isClosed) {
                throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
            }
            // Throws when the send failed because the buffer was full, so the dropped id is logged
            // by the catch below.
            result.getOrThrow()
            L.i("SceneHomeViewModel", "queryHomeInfoSuc, _relationIdReady send result successful.")
        } catch (ex: Exception) {
            L.e("SceneHomeViewModel", ex.message, ex)
        }
    }
}
