package com.zenlanex.smart.gzlminiapp.core.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.smart.panel.utils.PhoneDeviceUtils

/**
 * Supplies host environment values for the mini app. A null miniApp, or an activity that is not a
 * GZLBaseActivity, makes the size methods report 0 instead of failing.
 */
class TUNIExtraEnvImpl(
    private val miniApp: MiniApp?
) : TUNIExtraEnv() {

    // Height of the mini app's content area in dp, or 0 when unknown.
    override fun getInsetTop(): Int {
        val insets = (miniApp?.activity as? GZLBaseActivity)?.getContentSize() ?: return 0
        // The content size arrives in pixels and is converted to dp with the application context,
        // so callers always receive dp.
        return DPUtils.px2dp(GZLMiniAppUtil.getAppContext(), insets.height)
    }

    // Width of the mini app's content area in dp, or 0 when unknown.
    override fun getInsetBottom(): Int {
        val insets = (miniApp?.activity as? GZLBaseActivity)?.getContentSize() ?: return 0
        return DPUtils.px2dp(GZLMiniAppUtil.getAppContext(), insets.width)
    }

    // The phone's level (HIGH, MIDDLE, LOW), which the phone plug-in reports as deviceLevel.
    override fun getDeviceId(): String? {
        // Device info is read from the application context, so this result does not depend on
        // miniApp being set.
        val info = PhoneDeviceUtils.getDeviceLevel(GZLMiniAppUtil.getAppContext())
        return info.name
    }
}
