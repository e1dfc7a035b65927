/*
 * Adapts a ThingFragmentTabHost to INavBar. d must run first: it finds the tab bar and divider
 * inside the given parent and themes them, and b, c and f do nothing while those views are null.
 * Selecting an index moves both the host, which swaps tab fragments, and the bar.
 */
package com.calverex.smart.hometab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TabWidget
import com.calverex.smart.api.tab.bar.INavBar

class TabNavbar : INavBar {

    private lateinit var tabHost: ThingFragmentTabHost

    private var tabWidget: TabWidget? = null

    private var divider: View? = null

    constructor(tabHost: ThingFragmentTabHost) {
        this.tabHost = tabHost
    }

    /**
     * The animate flag is ignored.
     */
    override fun a(index: Int, animate: Boolean) {
        tabHost.setCurrentTab(index)
        // the selected tab's view is marked selected (its selected colours)
        tabWidget?.setCurrentTab(index)
    }

    override fun b(color: Int) {
        tabWidget?.setBackgroundColor(color)
    }

    override fun c(color: Int, height: Int) {
        divider?.run {
            setBackgroundColor(color)
            // Writing the params back makes the view lay out again with the new height.
            val params = layoutParams
            params.height = height
            layoutParams = params
        }
    }

    override fun d(context: Context, parent: ViewGroup): View {
        tabWidget = parent.findViewById(android.R.id.tabs)
        divider = parent.findViewById<View>(R.id.tab_divider)
        HomeProxyHelper.attachTheme(tabWidget!!, "home_tab_bar")
        HomeProxyHelper.attachTheme(divider!!, "home_tab_divider")
        return parent
    }

    override fun e(allTabViews: MutableList<View>?, fragmentTabViews: MutableList<View>?) {

    }

    /**
     * Only tab views present at this call get the listener, so tabs added afterwards need another
     * call.
     */
    override fun f(listener: View.OnClickListener) {
        tabWidget?.run {
            val count = childCount
            for (i in 0 until count) {
                getChildTabViewAt(i).setOnClickListener(listener)
            }
        }
    }
}
