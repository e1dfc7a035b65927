package com.zenlanex.smart.gzlminiapp.core.check

/**
 * Holds the check currently running and its step info, shared process-wide.
 */
object GZLEntranceCheckInstant {
    var currentCheck: BaseEntranceCheck? = null
    var stepInfo: IStepInfo? = null
}
