/*
 * Gives the hub service a short-circuiting list match for its duplicate checks. It also turns a
 * hub item into a popover option that shows the item's icon, tint and name.
 */
package com.calverex.smart.homepage.service

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.ThingCommonPopoverDefaultOptionLabelTextIcon

/**
 * Stops at the first element that meets the predicate, and an empty list gives false.
 */
internal fun <T> List<T>.anyMatch(predicate: (T) -> Boolean): Boolean{
    this.forEach {
        if(predicate(it))
            return true
    }
    return false
}

internal fun IHomeHubItem.toPopoverOption(context: Context): ThingCommonPopoverOption {
    return ThingCommonPopoverOption(
        ThingCommonPopoverDefaultOptionLabelTextIcon(
            ContextCompat.getDrawable(
                context,
                this.icon
            ),
            context.resources.getDimension(R.dimen.E),
            this.getTintColor(context),
            true
        ),
        this.name
    )
}
