/*
 * Works out the bottom inset for content under the tab view, holding both views weakly and
 * returning 0 if either is gone. In style 3 a plain view gets the tab height, while a RecyclerView
 * instead gets a BottomPaddingDecoration added once and 0 returned. Any other style removes that
 * decoration again and returns 0.
 */
package com.calverex.smart.home.theme.transformer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.home.theme.api.themeDebug
import java.lang.ref.WeakReference

class ViewBottomTransformer(tabView: View, view: View) : PropertyTransformer<Int> {

    private val tabViewRef = WeakReference(tabView)

    private val viewRef = WeakReference(view)

    private var decoration: BottomPaddingDecoration? = null

    /**
     * Guards against adding the decoration twice across repeated style 3 calls; the flag belongs
     * to this instance, which tracks the single view passed to its constructor.
     */
    private var added = false

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Int?
    ): Int? {
        val tab = tabViewRef.get() ?: return 0
        val view = viewRef.get() ?: return 0
        // measuredHeight covers a tab that has been measured but not yet laid out.
        val height = when {
            tab.height > 0 -> tab.height
            else -> tab.measuredHeight
        }
        return when (style) {
            3 -> {
                when {
                    // Recycler view support.
                    view is RecyclerView -> {
                        if (!added) {
                            decoration = BottomPaddingDecoration(tab)
                            themeDebug("add bottom decoration to recycler view")
                            added = true
                            view.addItemDecoration(decoration!!)
                        }
                        0
                    }
                    else -> height
                }
            }
            else -> {
                if (view is RecyclerView && added) {
                    decoration?.let {
                        themeDebug("remove bottom decoration from recycler view")
                        added = false
                        view.removeItemDecoration(it)
                        decoration = null
                    }
                }
                0
            }
        }
    }
}
