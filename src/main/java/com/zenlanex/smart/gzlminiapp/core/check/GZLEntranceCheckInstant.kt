package com.zenlanex.smart.gzlminiapp.core.check

/**
 * Holds the check currently running and its step info, shared process-wide.
 */
object GZLEntranceCheckInstant {
    /** The holder itself, as the Java callers and the loading screen name it. */
    @JvmField
    val instance: GZLEntranceCheckInstant = this

    var currentCheck: BaseEntranceCheck? = null
    var stepInfo: IStepInfo? = null
}
