package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import com.calverex.android.universal.base.TUNIContext

/**
 * Hears a mini app's context being set up, before or after the container's own set-up
 * ([GZLLifecycleManager.addPreInitListener], [GZLLifecycleManager.addPostInitListener]).
 */
interface OnMiniAppLifecycleListener {
    fun onInit(ctx: TUNIContext)
}
