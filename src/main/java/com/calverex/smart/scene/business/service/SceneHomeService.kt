package com.calverex.smart.scene.business.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/**
 * Abstract MicroService for the scene home and dashboard; several getters return nullable types,
 * so callers must handle an absent dashboard.
 */
abstract class SceneHomeService : MicroService() {

    /** Run when a scene page flow has ended: the scene being edited is dropped. */
    fun preloadScene(context: Context) = clearCurEditScene(context)

    abstract fun clearCurEditScene(context: Context)

    /**
     * source defaults to an empty string rather than null, unlike openSceneDetail, where it must
     * be passed.
     */
    abstract fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String = "")

    abstract fun openSceneDetail(activity: FragmentActivity, sceneId: String, source: String)

    val dashboardFragment: Fragment?
        get() = providerSceneHomeFragment()

    abstract fun providerSceneHomeFragment(): Fragment?

    abstract fun showTimerPopup(activity: FragmentActivity, sceneId: String, hasTimer: Boolean, anchorView: View, yOff: Int)

    /**
     * Both ids are nullable, so callers may supply a device id, a group id or neither.
     */
    abstract fun openDeviceGroupPage(context: Context, deviceId: String?, groupId: String?)

    /**
     * Nullable return; callers must handle the case where no view manager is provided.
     */
    abstract fun getDashboardViewManager(): ISceneDashboardViewManager?

    fun createDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel? =
        providerSceneDashboardViewModel(mFragment, mContext)

    abstract fun providerSceneDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel?

    abstract fun refreshDashboard()

    /**
     * The older home page's scene list fragment: the newest home shows its scenes through the
     * dashboard view manager, so there is none (the older page then shows no scene row).
     */
    open fun getSceneListFragment(): Fragment? = null

    /** Refreshes the older home page's scene list: there is none (see [getSceneListFragment]). */
    open fun refreshHomeView() {}

    /**
     * Separate from refreshDashboard, so clearing cached data does not by itself reload the
     * dashboard.
     */
    abstract fun clearDashboardCache()

    /**
     * Accepts null, so a held dashboard fragment reference can be dropped by passing null.
     */
    fun setDashboardFragment(fragment: Fragment?) = updateFragment(fragment)

    abstract fun updateFragment(fragment: Fragment?)
}
