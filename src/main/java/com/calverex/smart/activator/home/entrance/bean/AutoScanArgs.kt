package com.calverex.smart.activator.home.entrance.bean

/**
 * What the auto scan page shares process-wide (missing in the first commit, written from AutoScanLiveData):
 * [argsType] 0 for a gateway update (the gateway that sub-devices are searched under, [gwId] and [gwName]),
 * 1 for a sticky bar update ([stickyBarState]); [stickyBarScrolling] while the bar moves (the auto scan page
 * then leaves its list as it is). The page sets the gateway in place on resume, telling no observer.
 */
data class AutoScanArgs(
    val argsType: Int,
    val stickyBarState: StickyBarState? = null,
    var gwId: String? = null,
    var gwName: String? = null,
    val stickyBarScrolling: Boolean = false
)
