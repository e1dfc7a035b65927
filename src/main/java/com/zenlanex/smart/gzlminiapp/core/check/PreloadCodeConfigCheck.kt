/*
 * Resolves a launch's code config from the "uniqueCode" bundle value and starts the mini app with
 * it through launchWithConfig. A cached config from getAndRefresh is used at once. Otherwise the
 * config is fetched asynchronously, and when a fetch succeeds with data, the platform config is
 * also fetched on the main thread before runNext. A missing code or a failed fetch ends the check
 * through the callback instead of runNext.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv

class PreloadCodeConfigCheck : CodeConfigCheck() {

    override fun checkStep(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        val uniqueCode = builder.miniApp?.launchBundle?.getString("uniqueCode", null)
        // An absent code is a hard failure here: the callback gets a false result and FAIL is
        // returned.
        if (uniqueCode.isNullOrEmpty()) {
            callback?.onResult(GZLCheckResult<Any>(false))
            return CheckAction.FAIL
        }
        return GZLCodeConfig.getAndRefresh(uniqueCode)?.let {
            launchWithConfig(builder, it, null, true)
            CheckAction.TO_NEXT
        } ?: run {
            // While the fetch runs the step returns WAITING. The branches below finish it either
            // by calling runNext or by passing the fetch result to callback.
            GZLCodeConfig.getCodeConfigInfoAsync(uniqueCode) {
                if (it != null && it.isSuccess) {
                    val configInfo = it.data
                    launchWithConfig(builder, configInfo, null, true)
                    if (configInfo != null) {
                        // 拉取平台配置后再继续下一步校验
                        ThreadEnv.main().execute {
                            val service = MicroServiceManager.b()
                                .a(PlatformConfigServiceImpl::class.java.name)
                                    as PlatformConfigServiceImpl?
                            service?.fetchConfig(configInfo.miniprogramId, configInfo.channelId, true,
                                builder.miniApp?.appType == 3, builder.entranceCode, object :
                                    OnPlatformConfigGetListener {
                                    // Failure is handled the same as success, so a missing
                                    // platform config does not hold up the next check.
                                    override fun onFail(hasCache: Boolean) {
                                        runNext(builder, callback)
                                    }

                                    override fun onSuccess(hasCache: Boolean) {
                                        runNext(builder, callback)
                                    }
                                })
                        }
                    } else {
                        runNext(builder, callback)
                    }
                } else {
                    callback?.onResult(it)
                }
            }
            CheckAction.WAITING
        }
    }
}
