package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.calverex.android.universal.base.TUNIExtraEnv

/**
 * Supplies host environment values for the mini app. A null miniApp, or an activity that is not a
 * GZLBaseActivity, makes the size methods report 0 instead of failing.
 */
class TUNIExtraEnvImpl(
    private val miniApp: MiniApp?
) : TUNIExtraEnv() {

    // Height of the mini app's content area in dp, or 0 when unknown.
    override fun d(): Int {
        val insets = (miniApp?.activity as? GZLBaseActivity)?.contentSize ?: return 0
        // The content size arrives in pixels and is converted to dp with the application context,
        // so callers always receive dp.
        return DPUtils.pxToDp(GZLMiniAppUtil.getAppContext(), insets.height)
    }

    // Width of the mini app's content area in dp, or 0 when unknown.
    override fun e(): Int {
        val insets = (miniApp?.activity as? GZLBaseActivity)?.contentSize ?: return 0
        return DPUtils.pxToDp(GZLMiniAppUtil.getAppContext(), insets.width)
    }

    override fun f(): String? {
        // Device info is read from the application context, so this result does not depend on
        // miniApp being set.
        val info = DeviceUtil.getDeviceInfo(GZLMiniAppUtil.getAppContext())
        return info.name
    }
}
