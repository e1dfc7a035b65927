/*
 * Builds a multi-tab shell page during construction. It inflates the tab layout into the
 * activity's container, sets up the fragment tab host, attaches a nav bar from the tab style
 * service or a TabNavbar fallback, adds one tab per presenter fragment and selects the starting
 * tab. Nav bar clicks go to the presenter through onTabClick2 along with the animation flag.
 * selectTab moves the nav bar and switches the presenter at once if the fragment is added;
 * otherwise it hands a SimplePageSelector to the fragment's lifecycle.
 */
package com.calverex.smart.hometab

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.tab.bar.AbsTabStyleService
import com.calverex.smart.api.tab.bar.INavBar
import com.calverex.smart.appshell.activity.AppShellPage
import com.calverex.smart.appshell.config.AppShellConfig
import com.calverex.smart.appshell.presenter.AppShellPresenter
import com.calverex.smart.appshell.view.IAppShellView
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.tab.ThingTabConfig

class AppShellMultiPageEx(
    activity: FragmentActivity,
    config: AppShellConfig?,
    id: Int
) : AppShellPage(activity, config, id), IAppShellView, IPageWrapper {
    /**
     * Lazy, so it is first built when setupTabs reads it during init.
     */
    private val presenter by lazy { AppShellPresenter(this, config) }
    private val tabConfigService: AbsTabStyleService? by lazy {
        serviceOf<AbsTabStyleService>()
    }
    private val tabHost: ThingFragmentTabHost
    private val navBar: INavBar
    private var showTabAnimation = false

    init {
        val rootView = activity.findViewById<ViewGroup>(id)!!
        // With a root given, inflate attaches the layout and returns rootView itself, so the later
        // lookups search the whole container.
        val view = LayoutInflater.from(activity).inflate(R.layout.home_tab_layout, rootView);
        view.findViewById<View>(android.R.id.tabcontent)?.let {
            HomeProxyHelper.attachTheme(it, "home_tab_content")
        }
        tabHost = view.findViewById<ThingFragmentTabHost>(R.id.tabhost)!!.apply {
            setupWithFragmentManager(
                activity.supportFragmentManager,
                android.R.id.tabcontent
            )
            // Removes any existing tabs before setupTabs adds new ones.
            clearTabs()
        }
        // 添加导航区域
        navBar = tabConfigService?.navBar ?: TabNavbar(tabHost)
        navBar.attach(activity, view as ViewGroup);
        setupTabs(rootView)
        // Read after setupTabs, so the first selection happens before this flag is set;
        // setSmoothSwitch can override it later.
        showTabAnimation = ThingTabConfig.getInstance().isCustomized
    }

    private fun setupTabs(rootView: ViewGroup) {
        val tabViews = presenter.tabViews
        val fragments = presenter.fragments
        val getters = appConfig.tabGetters
        // tabViews and getters need at least as many entries as fragments, or indexing throws.
        for (index: Int in fragments.indices) {
            tabHost.addTabWithFragment(
                rootView = rootView,
                view = tabViews[index],
                fragment = fragments[index],
                supportImmersive = getters[index].immersive(),
                autoTappingAdjustment = getters[index].autoPadding()
            )
        }
        navBar.setOnTabClickListener { view -> onTabViewClicked(view) }
        // A non-empty "tab" extra wins; a missing or empty one falls back to defaultSelect.
        val select = (activity.intent?.getStringExtra("tab") as? String).let {
            if (it?.run { length > 0 } == true) {
                it;
            } else {
                appConfig.defaultSelect
            }
        }
        // The position in tabConfigs is used here, and every config with a matching name triggers
        // a selection.
        appConfig.tabConfigs.forEachIndexed { index, info ->
            if (info.name == select) {
                // 加载完成默认的tab
                presenter.selectTab(index, false)
            }
        }
    }

    override val appConfig: AppShellConfig
        get() = config

    override fun onPageNewIntent(intent: Intent) {
        // An unknown name reaches the presenter as index -1.
        intent.getStringExtra("tab")?.run {
            if (isNotEmpty()) {
                presenter.selectTab(findTabIndex(this), false)
            }
        }
    }

    override fun selectTab(pos: Int, animate: Boolean) {
        navBar.selectTab(pos, animate)
        // Throws if pos is outside the fragment list.
        val fragment = presenter.fragments[pos]
        if (fragment.isAdded) {
            presenter.switchTab(pos)
            serviceOf<AutoPageTrackService>()?.onFragmentAppear(fragment, false)
        } else {
            fragment.lifecycle.a(SimplePageSelector(presenter, pos))
        }
    }

    /**
     * Returns the index field of the first config whose name matches, or -1 if none does.
     */
    private fun findTabIndex(tabName: String): Int {
        appConfig.tabConfigs.forEach {
            if (tabName == it.name) {
                return it.index
            }
        }
        return -1;
    }

    override fun getCurrentFragment(): Fragment? {
        var fragment: Fragment? = null
        // An out-of-range current tab or any other exception yields null.
        try {
            fragment = appConfig.fragments[tabHost.currentTab]
        } catch (ignore: Exception) {
        }
        return fragment
    }

    override fun setOffscreenLimit(limit: Int) {
        // nothing
    }

    /**
     * Only used for later tab clicks that go through onTabViewClicked.
     */
    override fun setSmoothSwitch(showTabAnimation: Boolean) {
        this.showTabAnimation = showTabAnimation
    }

    override fun getFragments(): MutableList<Fragment> = presenter.fragments

    override fun onNavSelected(color: Int) {
        navBar.onNavSelected(color)
    }

    override fun onNavScrolled(color: Int, height: Int) {
        navBar.onNavScrolled(color, height)
    }

    private fun onTabViewClicked(view: View) {
        presenter.onTabClick2(activity, view, showTabAnimation)
    }

}
