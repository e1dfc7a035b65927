/*
 * Supplies the scene home ViewPager with one fragment per tab, with the tab set and order taken
 * from the tab container's prepared tab data. The first time the creator map is read,
 * buildTabCreators loads that data, replaces tabIds with its keys and pairs each key with a
 * factory from fragmentConstructionMap. getItem, getCount and getTabIds all read through that lazy
 * map. Automation and manual fragments are built once and reused, while discover and energy
 * fragments are rebuilt whenever the cached one is gone, removing or detached.
 */
package com.calverex.smart.scene.home.tab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer

/**
 * Pager adapter for the scene tab container.
 */
internal class ScenePagerAdapter(
    private val hostFragment: Fragment,
) : FragmentStatePagerAdapter(hostFragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The hex hash of this adapter is part of the tag, so log lines from separate adapter
     * instances can be told apart.
     */
    private val tag: String =
        "SceneViewPagerFragment_ScenePagerAdapter@" + this.hashCodeHex()

    /**
     * The cast throws ClassCastException if the container data is not an ISceneTabContainer.
     */
    private val tabContainer =
        SceneHomePlugUtil
            .getPlugSceneHomeApi()
            .getSceneTabContainer()
            .data as ISceneTabContainer

    /**
     * Built on the first getItem for tab 2, and the same instance is returned after that.
     */
    private val automationFragment by lazy {
        OptimizeAutomationListFragment.newInstance()
            .also { L.i(tag, "create Automation@" + it.hashCodeHex()) }
    }
    private val manualFragment by lazy {
        OptimizeManualListFragment.newInstance()
            .also { L.i(tag, "create Manual@" + it.hashCodeHex()) }
    }

    private var discoverFragment: Fragment? = null
    private var energyFragment: Fragment? = null

    // Tab ids: 2 automation, 1 manual, 3000 discover, 3001 energy
    @Suppress("RemoveExplicitTypeArguments")
    private val fragmentConstructionMap: Map<Int, (() -> Fragment)> by lazy {
        // Services are looked up only once, when this map is first read. A tab whose service is
        // null gets no entry here, so its creator becomes null and getItem throws for it.
        val microServiceUtil = MicroServiceUtil
        val recommendService = microServiceUtil.sceneRecommendService
        val energyService = microServiceUtil.getSceneEnergyService()
        buildMap<Int, () -> Fragment> {
            put(2) { automationFragment }
            put(1) { manualFragment }
            if (recommendService != null) {
                put(3000) { getDiscoverFragment()!! }
            }
            if (energyService != null) {
                put(3001) { getEnergyFragment()!! }
            }
            StringBuilder().append("fragmentMapV2 size= ").append(this.size)
        }
    }

    /**
     * This order holds only until the creator map is first read, when buildTabCreators overwrites
     * it.
     */
    private var tabIds: List<Int> = listOf(
        2,
        1,
        3000,
    )

    private val tabFragmentCreators: Map<Int, (() -> Fragment)?> by lazy {
        buildTabCreators()
            .toMutableMap()
    }

    private fun getDiscoverFragment(): Fragment? {
        var current = discoverFragment
        // A fragment that is being removed or is detached cannot be handed back to the pager, so a
        // fresh one is requested.
        if (current == null || current.isRemoving || current.isDetached) {
            current = MicroServiceUtil.sceneRecommendService?.provideRecommendFragment()
            discoverFragment = current
            L.i(tag, "create Discover@" + current.hashCodeHex())
        }
        return current
    }

    private fun getEnergyFragment(): Fragment? {
        var current = energyFragment
        if (current == null || current.isRemoving || current.isDetached) {
            current = MicroServiceUtil.getSceneEnergyService()?.getEnergyFragment()
            energyFragment = current
            L.i(tag, "create energy page@" + current.hashCodeHex())
        }
        return current
    }

    private fun loadTabTitle(position: Int): String? {
        val tabData = tabContainer.prepareTabData(SceneViewPagerFragment.getTabDataSource())
        // For example, with tabIds [2, 1, 3000], position 0 maps to tab 2, and its "tabTitle"
        // entry is returned, or null if the data or entry is absent.
        val tabId = tabIds[position]
        val tabInfo = tabData?.get(tabId)
        return tabInfo?.get("tabTitle") as String?
    }

    private fun buildTabCreators(): Map<Int, (() -> Fragment)?> {
        val tabData = tabContainer.prepareTabData(SceneViewPagerFragment.getTabDataSource())?.toMutableMap()
        return buildMap<Int, (() -> Fragment)?> {
            // Tab order follows the tab data's iteration order. A null result from prepareTabData
            // throws NullPointerException here.
            tabIds = tabData!!.map { it.key }
            tabData.forEach { tabEntry ->
                put(tabEntry.key, fragmentConstructionMap[tabEntry.key])
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        L.i(tag, "getItem: $position")
        // A tab id with no matching constructor has a null creator, so an
        // IndexOutOfBoundsException is thrown.
        val creator = tabFragmentCreators[tabIds[position]]
        return creator?.invoke()
            ?: throw IndexOutOfBoundsException()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        L.i(tag, "-----destroyItem: $position")
        super.destroyItem(container, position, `object`)
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
    }

    /**
     * Tabs whose creator is null still count toward this total.
     */
    override fun getCount(): Int = tabFragmentCreators.size

    override fun getPageTitle(position: Int): CharSequence? = loadTabTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        L.i(tag, "-----instantiateItem: $position")
        return super.instantiateItem(container, position)
    }

    /**
     * Calling getItem may create a fragment, so discover and energy ids change whenever those
     * fragments are rebuilt.
     */
    fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    /**
     * Reading tabFragmentCreators first forces the lazy build, so the returned ids match the tab
     * data.
     */
    fun getTabIds(): List<Int> = tabFragmentCreators.let { tabIds }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        StringBuilder().append("setPrimaryItem: ").append(position)
        super.setPrimaryItem(container, position, `object`)
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
    }

    companion object
}
