/*
 * Computes the bottom margin a content view needs to clear the tab view, holding both views
 * weakly. It returns the incoming data when the view is gone, has no margin params, or already has
 * the target margin, and returns the new margin otherwise.
 */
package com.calverex.smart.home.theme.transformer

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.appshell.R
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import java.lang.ref.WeakReference

class TabContentTransformer(view: View, tabView: View?): PropertyTransformer<Int> {

    private val viewRef = WeakReference(view)

    private val tabViewRef = WeakReference(tabView)

    private val normal = view.context.resources.getDimensionPixelSize(R.dimen.secondDimen)

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Int?
    ): Int? {
        val view = viewRef.get() ?: return data
        // A tab height of 0 or a missing tab falls back to the secondDimen size.
        val height = when (val h = tabViewRef.get()?.height) {
            0 -> null; else -> h
        } ?: normal
        val margin = when (style) {
            3 -> 0
            else -> height
        }
        val lp = (view.layoutParams as? ViewGroup.MarginLayoutParams) ?: return data
        return when (lp.bottomMargin) {
            margin -> data
            else -> margin
        }
    }
}
