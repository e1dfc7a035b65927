/*
 * Callable action that reports removal of the captured room id to the tracker.
 */
package com.calverex.smart.family

internal class TagRemovedTrackAction(
    private val roomUseCase: RoomTagUseCaseImpl,
    private val roomId: Long
 ) : () -> Unit {
    override fun invoke() {
        roomUseCase.trackUseCase.notifyTagRemoved(roomId)
    }
}
