package com.calverex.smart.activator.home.entrance.bean

/**
 * What the auto scan page shares process-wide (missing in the first commit, written from AutoScanLiveData):
 * [argsType] 0 for a gateway update (the gateway that sub-devices are searched under, [gwId] and [gwName]),
 * 1 for a sticky bar update ([stickyBarState]).
 */
data class AutoScanArgs(
    val argsType: Int,
    val stickyBarState: StickyBarState? = null,
    val gwId: String? = null,
    val gwName: String? = null
)
