package com.calverex.smart.home.adv.api.mix

/**
 * -1 marks an unset tag or room, matching the checks in MixRoomPagesViewModel.
 */
data class MixRoomTab(
    val roomTagId: Long = -1L,
    val roomId: Long = -1L
)
