/*
 * Entrance check that builds the full launch check chain and runs it, returning that chain's
 * result as its own.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

class GZLMainEntranceCheck : BaseEntranceCheck() {
    override fun checkStep(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction? {
        // A new set of step instances is created and linked on every call, in the written order,
        // from GZLOfflineCheck through ParallelI18nAndPackageCheck.
        val offlineCheck = GZLOfflineCheck()
        offlineCheck.setNext(CodeConfigCheck())
            .setNext(MiniAppFrameworkCheck())
            .setNext(PreviewDevelopCheck())
            .setNext(PreloadCheck())
            .setNext(PermissionConfigCheck())
            .setNext(GZLKITWhiteListPreloadCheck())
            .setNext(ContainerBaseI18NCheck())
            .setNext(GZLFunctionalsPackageCheck())
            .setNext(ParallelI18nAndPackageCheck())
        // the chain is started from its first step
        return offlineCheck.performCheck(builder, callback)
    }
}
