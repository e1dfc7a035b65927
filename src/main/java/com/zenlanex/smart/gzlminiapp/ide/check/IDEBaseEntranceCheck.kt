package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/**
 * A step of the IDE's remote-debug launch chain: a link of the container's check chain whose step
 * is [check] (or [startCheck]); a forced (multi-mode) launch skips the steps that ask the IDE again.
 */
@Suppress("UNCHECKED_CAST")
abstract class IDEBaseEntranceCheck : BaseEntranceCheck() {

    open fun getTitle(): String = javaClass.simpleName

    open fun getCheckInfo(): String = getTitle()

    open fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction = startCheck(builder, callback as IGZLResultCallback<GZLCheckResult<Any>>?)

    open fun startCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction = CheckAction.TO_NEXT

    override fun checkStep(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction = check(builder, callback as IGZLResultCallback<GZLCheckResult<Any?>?>?)

    /** Runs this step and, while each says TO_NEXT, the ones after it. */
    fun checkEntrance(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction = performCheck(builder, callback as IGZLResultCallback<GZLCheckResult<*>>?)

    fun shouldSkip(builder: CheckBuilder?): Boolean = builder?.isForced == true

    open fun destroy() {
        (next as? IDEBaseEntranceCheck)?.destroy()
    }
}
