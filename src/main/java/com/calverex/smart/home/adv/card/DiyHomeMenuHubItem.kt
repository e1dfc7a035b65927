/*
 * Describes one hub menu entry through IHomeHubItem, built from an icon resource id, a name string
 * resource id and a click listener. The name is resolved through getResString, and the tint comes
 * from theme color G. toOption packs the same icon, tint and name into a ThingCommonPopoverOption,
 * so the entry can also appear in a popover.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.ThingCommonPopoverDefaultOptionLabelTextIcon

class DiyHomeMenuHubItem(private val icon:Int,private val name:Int,private val clickListener: View.OnClickListener):
    IHomeHubItem {
    override fun getClickListener(): View.OnClickListener {
        return clickListener
    }

    fun getContentDesc(): String {
        // The content description is a single fixed string, so it does not change with the name
        // resource.
        return getResString(R.string.auto_test_smart_add)
    }

    override fun getIcon(): Int {
        return icon
    }

    override fun getName(): String {
       return getResString(name)
    }

    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            com.calverex.smart.theme.R.color.G
        )
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * The id is the name resource id as decimal text, so two entries that share a name resource
     * also share an id.
     */
    override fun uniqueId(): String {
        return name.toString()
    }

    /**
     * The icon drawable is loaded from the given context, and getTintColor is called with that
     * same context.
     */
    fun toOption(context: Context): ThingCommonPopoverOption  {
        return ThingCommonPopoverOption(
            ThingCommonPopoverDefaultOptionLabelTextIcon(
                ContextCompat.getDrawable(context,getIcon()),
                getResDimen(com.calverex.smart.theme.R.dimen.E),
                getTintColor(context),
                true
            ),
            getName()
        )
    }
}
