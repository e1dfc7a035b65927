/*
 * Lazily creates and caches a dashboard fragment and a view-pager fragment, returning the same
 * instance until onDestroy destroys and clears both. Refresh, guide and page calls go to whichever
 * cached fragment exists and are skipped when it is null. Opening the scene home gets a Hilt entry
 * point from the application and runs a use case in its coroutine scope.
 */
package com.tuya.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ClearEditSceneUseCase

class HomeServiceImpl : SceneHomeService() {
    companion object


    private var viewPagerFragment: SceneViewPagerFragment? = null
    private var dashboardFragment: SceneDashboardFragment? = null

    /**
     * Builds the dashboard only on the first call; later calls return that instance until
     * onDestroy clears it.
     */
    override fun getSceneListFragment(): Fragment? {
        if (null == dashboardFragment) {
            dashboardFragment = SceneDashboardFragment.newInstance()
        }
        return dashboardFragment
    }

    override fun getEmptyFragment(): Fragment? {
        if (null == viewPagerFragment) {
            viewPagerFragment = SceneViewPagerFragment.newInstance()
        }
        return viewPagerFragment
    }

    /**
     * Only a SceneViewPagerFragment replaces the cached pager; null or any other fragment is
     * ignored.
     */
    override fun updateFragment(fragment: Fragment?) {

        "updateFragment, fragment: " + (fragment?.toString() ?: "null")
        if (fragment is SceneViewPagerFragment) {
            viewPagerFragment = fragment
        }
    }

    override fun refreshHomeView() {
        dashboardFragment?.refresh()
    }

    override fun reloadScenes() {
        viewPagerFragment?.dismissGuide()
    }

    override fun releaseHomeResources() {
        viewPagerFragment?.setupPage()
    }

    override fun openSceneForDevice(context: Context, deviceId: String?, groupId: String?) {
        DeviceScenesActivity.sStart(context, deviceId, groupId)
    }

    /**
     * Each fragment is destroyed before its reference is cleared, so the next getter call builds a
     * new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        dashboardFragment?.onDestroy()
        dashboardFragment = null

        viewPagerFragment?.onDestroy()
        viewPagerFragment = null
    }

    override fun openSceneHome(context: Context) {
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            RouterEntryPoint::class.java
        )
        // The use case runs asynchronously, so this returns before execute finishes.
        entryPoint.getScope().launch {
            entryPoint.getEventFlow().execute(Unit)
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getScope(): CoroutineScope

        fun getEventFlow(): ClearEditSceneUseCase
    }
}
