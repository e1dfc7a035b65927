/*
 * Provides the AI chat toolbar entry, whose icon switches to a clicked variant once the stored
 * flag ai_chat_ever_clicked is set. Whether it shows, and its visibility, are delegated to a
 * role-aware data source and default to hidden.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.toolbar.R

class AiChatMenuItem : ImageMenuItem("home_menu_ai_chat") {
    override fun getIconRes(): Int {
        val conversationCreated = ThingSecurityPreferenceGlobalUtil.getBoolean("ai_chat_ever_clicked")
        return if (conversationCreated) {
            R.drawable.home_ai_chat_clicked
        } else {
            R.drawable.home_ai_chat_unclicked
        }
    }

    override fun shouldShow(): Boolean {
        // Without a role-aware data source the item never shows.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.canShow() ?: false
    }

    override fun getVisibility(): Int {
        return (getDataSource() as? RoleAwareVisibleDataSource)?.getVisibility() ?: View.GONE
    }

    override fun index(): Int {
        return 1
    }

    override fun onDetach() { }

    override fun onClick(context: Context) {
        // Sets the flag and swaps the icon at once, before chat opens, so later getIconRes calls
        // also return the clicked drawable.
        ThingSecurityPreferenceGlobalUtil.set("ai_chat_ever_clicked", true)
        getImageView()?.setImageResource(R.drawable.home_ai_chat_clicked)
        serviceOf<AbsHomeMenuService>()?.openAiChat(context)
    }

    override fun bindIcon(context: Context, iconView: ImageView) {
        iconView.contentDescription = context.getString(R.string.home_ai_description)
        iconView.setImageResource(getIconRes())
    }
}
