/*
 * Hosts a single fragment: it takes the presenter's first fragment, applies the first tab's
 * immersive and auto-padding options through FragmentImmersiveHelper, and hands the fragment to
 * the fragment manager with the container id and a tag made from fragment.toString(). Tab
 * selection does nothing, and the fragment list only ever holds that one fragment.
 */
package com.calverex.smart.hometab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.appshell.activity.AppShellPage
import com.calverex.smart.appshell.config.AppShellConfig
import com.calverex.smart.appshell.presenter.AppShellPresenter
import com.calverex.smart.appshell.view.IAppShellView

class AppShellSinglePageEx(
    activity: FragmentActivity,
    config: AppShellConfig,
    id: Int,
) : AppShellPage(activity, config, id), IAppShellView, IPageWrapper {
    private val presenter by lazy { AppShellPresenter(this, config) }
    private val fragment: Fragment
    override val appConfig: AppShellConfig?
        get() = config

    init {
        val fragments = presenter.fragments;
        // Needs at least one fragment and one tab info entry, or indexing throws.
        fragment = fragments[0]
        val immersive = config.tabInfos[0].tabGetter.immersive()
        val autoPadding = config.tabInfos[0].tabGetter.autoPadding()
        // Throws if the activity has no view with this id.
        val rootView = activity.findViewById<ViewGroup>(id)!!
        FragmentImmersiveHelper(
            rootView,
            activity.supportFragmentManager,
            fragment,
            immersive,
            autoPadding
        )
        activity.supportFragmentManager
            .q()
            .c(id, fragment, fragment.toString())
            .k()
    }

    /**
     * There is only one page, so there is nothing to select.
     */
    override fun selectTab(pos: Int, animate: Boolean) {

    }

    override fun getCurrentFragment(): Fragment = fragment

    /**
     * Returns a new list on each call, so changes to it do not affect the page.
     */
    override fun getFragments(): MutableList<Fragment> = arrayListOf(fragment)

}
