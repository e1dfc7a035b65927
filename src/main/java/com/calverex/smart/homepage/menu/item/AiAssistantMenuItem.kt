/*
 * Provides the AI assistant toolbar entry, taking its icon from the home menu service and its
 * visibility from a role-aware data source. Whenever it becomes visible, the icon is reloaded on
 * its image view. A click logs a card click and asks the menu service to open the assistant. Its
 * guide shows only while the assistant enable service reports the assistant enabled.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.api.homeBlockLog
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.toolbar.R

class AiAssistantMenuItem : ImageMenuItem("home_menu_ai_assistant") {
    init {
        // Registered at construction with a null owner. Each change to visible reloads the icon,
        // because getIconRes asks the service again on every call.
        observeVisibilityChange(null) {
            if (it) {
                homeBlockLog("AiAssistantMenuItem", "AI Assistant menu item is visible, updating image resource.")
                getImageView()?.setImageResource(getIconRes())
            }
        }
    }

    override fun getIconRes(): Int {
        // Gives 0 when the home menu service is absent.
        return serviceOf<AbsHomeMenuService>()?.getIconResId() ?: 0
    }

    override fun getVisibility(): Int {
        // A data source of any other type, or none, makes the item GONE.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.getVisibility() ?: View.GONE
    }

    override fun createGuideParam(view: View): GuideParam? {
        return GuideParam(
            guideId = "home_guide_ai_assistant",
            anchor = view,
            index = index(),
            layoutId = R.layout.home_guide_ai_assistant,
            anchorOffsetX = dp(8),
            anchorOffsetY = dp(-4),
            shouldShow = {
                val shouldShow = isAiAssistantEnabled()
                homeBlockLog("AiAssistantMenuItem", "provideGuideParam: isShow=$shouldShow")
                shouldShow
            }
        )
    }

    override fun index(): Int {
        return 1
    }

    override fun onDetach() { }

    override fun onClick(context: Context) {
        AiStat.trackEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
        serviceOf<AbsHomeMenuService>()?.openAiAssistant(context)
    }

    override fun bindIcon(context: Context, iconView: ImageView) {
        iconView.contentDescription = context.getString(R.string.home_ai_description)
        iconView.setImageResource(getIconRes())
    }

    private fun isAiAssistantEnabled(): Boolean {
        return serviceOf<AIAssistantEnableService>()?.isAssistantEnabled() ?: false
    }
}
