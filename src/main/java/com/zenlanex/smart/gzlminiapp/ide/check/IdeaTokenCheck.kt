/*
 * Validates the IDE debug token before the rest of the entry chain runs. check either passes
 * straight to the next check or starts an asynchronous token request and waits. The request's
 * success and failure lambdas capture the builder and callback, and either run the next check or
 * end the chain with the invalid QR code message.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

class IdeaTokenCheck(private val token: String, private val needToken: Boolean) :
    IDEBaseEntranceCheck() {

    override fun getTitle(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_token)
    }

    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        GZLLog.debug(IDEConstants.TAG, "=== check token")
        // When shouldSkip holds for the builder, or no token is needed, no request is made and the
        // chain moves on at once.
        if (!shouldSkip(builder) && needToken) {
            requestToken(token, {
                runNext(builder, callback)
            }, {
                val message =
                    GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_qrcode_invalid)
                GZLLog.error(IDEConstants.TAG, message)
                callback?.onResult(GZLCheckResult(false, message))
            })
            return CheckAction.WAITING
        }
        return CheckAction.TO_NEXT
    }

    override fun destroy() {
        GZLLog.info(IDEConstants.TAG, "IdeaTokenCheck.destroy")
        super.destroy()
    }

    // Validates the token on a worker thread and reports the result on the main thread.
    private fun requestToken(token: String, success: (() -> Unit)?, fail: (() -> Unit)?) {
        ThreadPoolManager.execute(Runnable {
            val resultWrapper =
                GZLIDEAtopRequest().linkDebugToken(token)
            // Posting to the main looper makes both lambdas, and so runNext or the callback, run
            // on the main thread.
            Handler(Looper.getMainLooper()).post {
                // Only an explicit true counts as valid, so a null or false bizResult takes the
                // failure path.
                if (resultWrapper.bizResult == true) {
                    success?.invoke()
                } else {
                    fail?.invoke()
                }
            }
        })
    }
}
