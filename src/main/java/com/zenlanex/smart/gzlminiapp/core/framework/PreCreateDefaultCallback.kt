/*
 * Handles the result of pre-creating the default environment. On error it clears the manager's
 * default slot so that environment is never handed out.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

internal class PreCreateDefaultCallback(
) : IGZLResultCallback2<String> {

    /**
     * Must be assigned before onError runs, or reading it throws.
     */
    lateinit var manager: GZLFrameworkPreloadManager

    override fun onSuccess(result: String?) {
    }

    override fun onError(result: String?) {
        manager.defaultEnvironment = null
        GZLLog.warn(
            GZLFrameworkPreloadManager.Companion.TAG,
            "preCreate default JS env error : $result",
        )
    }
}
