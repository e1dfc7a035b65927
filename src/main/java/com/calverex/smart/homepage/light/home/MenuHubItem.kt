/*
 * Base hub menu entry holding a fixed enabled flag, icon, name resource and block name. Its click
 * runs the named block through MenuClickListener, and the block name also serves as the unique id.
 */
package com.calverex.smart.homepage.light.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.theme.R

open class MenuHubItem(
    private val enabled: Boolean,
    private val icon: Int,
    private val name: Int,
    private val blockName: String
) :
    IHomeHubItem {

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getIcon(): Int {
        return icon
    }

    /**
     * The tint does not depend on the item: every entry uses the theme's hub_item_tint.
     */
    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.hub_item_tint)
    }

    /**
     * The name resource is resolved against the application context on each call.
     */
    override fun getName(): String {
        return MicroContext.getApplication().getString(name)
    }

    override fun getClickListener(): View.OnClickListener {
        return MenuClickListener(blockName)
    }

    override fun uniqueId(): String {
        return blockName
    }

}
