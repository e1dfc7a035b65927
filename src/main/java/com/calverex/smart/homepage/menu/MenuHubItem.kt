/*
 * Hub entry built entirely from constructor values: the block name serves both as its unique id
 * and as the event name that MenuClickListener sends on click, and a new listener is created on
 * each getClickListener call.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.theme.R

open class MenuHubItem(
    private val enabled: Boolean,
    private val iconRes: Int,
    private val nameRes: Int,
    private val blockName: String
) : IHomeHubItem {
    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.G)
    }

    override fun getClickListener(): View.OnClickListener = MenuClickListener(blockName)

    override fun getIcon(): Int = iconRes

    /**
     * Resolved from the resource on each call, not cached.
     */
    override fun getName(): String = getResString(nameRes)

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun uniqueId(): String {
        return blockName
    }

}
