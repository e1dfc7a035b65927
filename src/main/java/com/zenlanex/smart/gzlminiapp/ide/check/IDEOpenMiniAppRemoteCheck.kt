/*
 * Hands the launch chain's prepared mini app to the package runner and leaves the chain waiting
 * for that runner to report the result.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/** The IDE chain's last step: runs the mini app that the IDE's package was loaded into. */
@Suppress("UNCHECKED_CAST")
class IDEOpenMiniAppRemoteCheck : IDEBaseEntranceCheck() {

    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        // Without a builder or a mini app there is nothing to run, so the step fails at once.
        val app = builder?.miniApp ?: return CheckAction.FAIL
        GZLMiniAppPackage().runMiniApp(app, callback as IGZLResultCallback<GZLCheckResult<*>>?)
        // WAITING because the result arrives later through the callback handed to runMiniApp, not
        // through this return.
        return CheckAction.WAITING
    }
}
