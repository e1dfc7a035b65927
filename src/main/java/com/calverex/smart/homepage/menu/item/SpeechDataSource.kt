/*
 * Decides whether the speech toolbar entry shows, in one of two modes chosen by aiChat.
 * queryVisibility answers synchronously and needs both canShow and getVisibility to agree. It is
 * reached after the role gate in RoleAwareDataSource passes, or through checkVisibilityV2. Each
 * check resolves the menu services again, so every answer reflects their current state.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.api.logDebug
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class SpeechDataSource(
    private val aiChat: Boolean,
) : RoleAwareVisibleDataSource() {
    override fun queryVisibility(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?,
    ) {
        // Example: canShow true but getVisibility returning GONE reports false.
        listener?.onVisibilityChecked(canShow() && getVisibility() == View.VISIBLE)
    }

    override fun canShow(): Boolean {
        // In AI-chat mode a missing menu service defaults to shown: home menu disabled and toolbar
        // visible give true.
        val canShow = if (aiChat) {
            val isHomeMenuEnabled = serviceOf<AbsHomeMenuService>()?.isHomeMenuEnabled() ?: false
            val toolbarVisible = serviceOf<AbsHomeMenuService>()?.isToolbarVisible() ?: true
            !isHomeMenuEnabled && (toolbarVisible)
        } else {
            val isHomeMenuEnabled = serviceOf<AbsHomeMenuService>()?.isHomeMenuEnabled() ?: false

            val toolbarVisible = serviceOf<AbsHomeMenuService>()?.isToolbarVisible() ?: true
            // Example: home menu disabled, toolbar visible and the custom toolbar reporting its
            // menu visible give false. With that menu hidden, the result is true.
            if (isHomeMenuEnabled || !toolbarVisible) {
                false
            } else {
                // A missing custom toolbar service counts as its menu being hidden, which lets the
                // entry show.
                val isMenuVisible =
                    serviceOf<AbsHomeCustomToolbarService>()?.isMenuVisible ?: false
                !isMenuVisible
            }
        }
        TAG.logDebug("AI_CHAT: $aiChat, canShow: $canShow")
        return canShow
    }

    override fun getVisibility(): Int {
        val isVisible = if (aiChat) {
            // A missing menu service here counts as not visible.
            serviceOf<AbsHomeMenuService>()?.isChatMenuVisible() ?: false
        } else {
            // Outside AI-chat mode only menu support decides this, and a missing service gives
            // GONE.
            serviceOf<AbsHomeMenuService>()?.isMenuSupported() ?: false
        }
        val visible = if (isVisible) View.VISIBLE else View.GONE
        TAG.logDebug("AI_CHAT: $aiChat, visible: $visible")
        return visible
    }

    companion object {
        private const val TAG = "SpeechDataSource"

    }
}
