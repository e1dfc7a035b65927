/*
 * Declares the common toolbar's API. Every call that changes the toolbar returns the toolbar
 * itself, so calls can be chained, while the view getters return nullable views.
 */
package com.calverex.smart.widget.common.toolbar

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/** The common toolbar: a title, actions at its start and end, and a divider under it. */
interface IThingCommonToolbar {
    /**
     * Nullable by type, so callers check it before use.
     */
    val toolbar: Toolbar?

    fun addFirstIcon(listener: View.OnClickListener): IThingCommonToolbar

    fun addStartAction(action: ToolbarBean): IThingCommonToolbar

    fun addEndAction(action: ToolbarBean): IThingCommonToolbar

    /**
     * Returns null when no view is found, so callers check the result.
     */
    fun getStartView(index: Int): View?

    fun getEndView(index: Int): View?

    fun hideDivider(): IThingCommonToolbar

    /**
     * Only the end actions are cleared; start actions stay.
     */
    fun clearEndActions(): IThingCommonToolbar

    fun setTitleIcon(src: Drawable): IThingCommonToolbar

    fun setTitleRes(@StringRes title: Int): IThingCommonToolbar

    fun setTitleText(title: String): IThingCommonToolbar

    fun setToolbarBackgroundColor(@ColorInt backgroundColor: Int): IThingCommonToolbar
}
