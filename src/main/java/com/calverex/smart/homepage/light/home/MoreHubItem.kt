/*
 * Base for hub items that are also logic blocks. blockName drives both the click, through
 * ItemClickListener, and the unique id. The stored context is used by subclasses for names and
 * actions.
 */
package com.calverex.smart.homepage.light.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.theme.R

abstract class MoreHubItem(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    blockName: String
) :
    BaseLogicBlock(lifecycleOwner, blockName), IHomeHubItem {

    init {
        // Default behaviour (false, 10). LightMoreBlock replaces it when the common-logic service
        // is available.
        setCustomBehavior(false, 10)
    }

    fun getContext(): Context {
        return context
    }

    override fun getClickListener(): View.OnClickListener {
        return ItemClickListener(blockName)
    }

    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.hub_item_tint)
    }

    override fun uniqueId(): String {
        return blockName
    }

}
