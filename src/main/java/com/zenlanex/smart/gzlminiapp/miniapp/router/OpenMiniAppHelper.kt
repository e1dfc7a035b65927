package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial

/**
 * Opens a routed mini app: the loading util's entrance check runs on the main thread from the
 * routing screen (or, for a non-screen context, the container's top screen).
 */
object OpenMiniAppHelper {

    @JvmField
    val instance: OpenMiniAppHelper = this

    fun openMiniApp(context: Context, bundle: Bundle) {
        val activity = context as? Activity ?: GZLMiniAppInitial.getCurrentActivity()
        if (activity == null) {
            GZLLog.error("launch step", "no activity to open the mini app from")
            return
        }
        ThreadPoolManager.runOnMainThread { GZLLoadingUtil.preloaded.openWithEntranceCheck(activity, bundle) }
    }
}
