package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launch step that fetches the mini app's function apps (their entries, then the packages
 * that are missing or out of date) before the app's own strings and package are checked. A
 * failed fetch ends the launch with its error; as the IDE's step does for a debugged app.
 */
class GZLFunctionalsPackageCheck : BaseEntranceCheck() {
    override fun checkStep(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        val miniApp = builder.miniApp ?: return CheckAction.TO_NEXT
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                GZLMiniAppFunctionalPackage.getInstance().fetchFunctionEntries(miniApp)
                GZLMiniAppFunctionalPackage.getInstance().fetchFunctionals(builder)
            }
            if (!result.isSuccess) {
                GZLLog.info("launch step", "${miniApp.getMiniAppId()} function package failed ${result.errorMessage}")
                callback?.onResult(GZLCheckResult<Any>(false, result.errorCode, result.errorMessage))
                return@launch
            }
            runNext(builder, callback)
        }
        return CheckAction.WAITING
    }
}
