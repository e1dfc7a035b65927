/*
 * Callable action that reports deletion of the captured room tag id to the tracker.
 */
package com.calverex.smart.family

internal class TagDeletedTrackAction(
    private val roomUseCase: RoomTagUseCaseImpl,
    private val roomTagId: Long
 ) : () -> Unit {
    override fun invoke() {
        roomUseCase.trackUseCase.notifyTagDeleted(roomTagId)
    }
}
