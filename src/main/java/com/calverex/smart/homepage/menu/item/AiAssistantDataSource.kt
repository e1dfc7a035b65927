/*
 * Decides whether the AI assistant entry shows. It is visible only when the assistant enable
 * service reports the assistant available. A query passes that result to the listener and logs a
 * card view event when the entry is visible.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class AiAssistantDataSource : RoleAwareVisibleDataSource() {
    override fun getVisibility(): Int {
        val visible = if (serviceOf<AIAssistantEnableService>()?.isAssistantAvailable() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        homeBlockLog("AiAssistantDataSource", "visible: $visible")
        return visible
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun queryVisibility(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        // canShow is always true here, so the result follows getVisibility alone, and a missing
        // service gives GONE and false.
        val isVisible = canShow() && (getVisibility() == View.VISIBLE)
        homeBlockLog("AiAssistantDataSource", "checkVisibility2: isVisible=$isVisible")
        if (isVisible) {
            AiStat.trackEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
        }
        listener?.onVisibilityChecked(isVisible)
    }
}
