/*
 * Wires the home page into a host fragment and activity by calling out to other registered
 * services. A fragment bind passes a one-shot guard that stays closed until that fragment is
 * destroyed; it then notifies container listeners, builds the view model, and asks the menu and
 * data services to attach to the fragment. An activity bind runs the package-level bind, notifies
 * listeners, builds a logic container from the common logic service's manager, refreshes home
 * data, and clears hub items when the activity is destroyed. A service lookup that returns null
 * skips its step.
 */
package com.calverex.smart.homepage.common

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.api.IContainerListener
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.presenter.HomeViewModel
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.atomic.AtomicBoolean

@ThingService
@SuppressLint("NewApi")
class HomeLogicService : AbsHomeLogicService() {

    private var viewModel: HomeViewModel? = null

    /**
     * True while a fragment is bound, and reset only by that fragment's onDestroy.
     */
    private val atomic by lazy { AtomicBoolean(false) }
    private val listeners by lazy { arrayListOf<IContainerListener>() }

    /**
     * Always treats the fragment as a customizable home (diyHome = true).
     */
    override fun bindFragment(fragment: Fragment) {
        initFragment(fragment, true)
    }


    override fun initFragment(fragment: Fragment, diyHome: Boolean) {
        // 防止重复 attached
        if (atomic.getAndSet(true)) return

        // Because the reset follows this fragment's lifecycle, a call with a second fragment
        // before the first is destroyed returns early and does nothing.
        fragment.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                atomic.set(false)
            }
        })

        // Listeners hear of the fragment before the view model exists and before the menu and data
        // services attach.
        listeners.forEach { it.onFragmentCreated(fragment) }

        // The fragment is passed as the visible container only if it implements VisibleContainer;
        // otherwise null is passed.
        viewModel = HomeViewModel(
            fragment.requireActivity(), fragment, fragment as? VisibleContainer, diyHome
        )
        serviceOf<AbsHomeMenuService>()?.apply {
            bindMenu(fragment.requireContext(), fragment)
        }

        serviceOf<AbsHomeDataService>()?.apply {
            observeHomeData(fragment)
        }
    }

    override fun bindActivity(activity: FragmentActivity) {
        com.calverex.smart.homepage.bindActivity(activity)

        listeners.forEach { it.onActivityCreated(activity) }

        serviceOf<AbsHomeCommonLogicService>()?.apply {
            getLogicManager().apply {
                // The container is built around the manager, and no reference to it is kept here.
                HomeCommonLogicContainer(activity, this)
            }
        }

        serviceOf<AbsHomeDataService>()?.apply {
            refreshHomeData()
        }

        // Hub items are cleared when the activity is destroyed, not the fragment.
        activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                serviceOf<AbsHomeHubService>()?.clearHubItems()
            }
        })
    }
}
