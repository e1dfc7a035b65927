/*
 * Home tab fragment that tracks whether its container is shown and passes that to the device-list
 * service. It reports a page event with the current home id on start and on tab entry, and sets
 * the status-bar colour each time the device list reports itself visible. onInit hands the
 * fragment to the home logic service and registers deviceListener; onDestroy unregisters it and
 * resets Skeleton. Visibility arrives by two paths, tab enter/leave and setUserVisibleHint, and
 * both write containerVisible and push the same value to the device service.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.utils.ActivityStackUtil

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), ITabChangedListener, VisibleContainer {

    /**
     * Looked up once on first use; the visibility calls reuse that result, while onInit and
     * onDestroy each do their own lookup.
     */
    private val deviceServiceLazy = lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private val deviceService: AbsDeviceListService?
        get() = deviceServiceLazy.value

    private fun initStatusBar() {
        val targetService = serviceOf(AbsHomeThemeService::class)
        if (null != targetService) {
            targetService.initSystemBarColor("status_bar_thing_device", 0)
        }
    }

    private fun reportHomeId() {
        // The !! makes a missing family service throw here, so onStart and onTabEnter fail
        // whenever it is not registered.
        val targetService = serviceOf(AbsFamilyService::class)!!
        StatUtil.reportPageEvent(
            "thing_i7tulbdxb7lgtlb6dl1uytri3vizend7",
            mapOf("homeId" to targetService.currentHomeId.toString())
        )
    }


    override fun onInit(context: Context) {
        serviceOf(AbsHomeLogicService::class)
            ?.initFragment(
            this@HomeFragment, false
        )

        serviceOf(AbsDeviceListService::class)?.addContainerVisibilityListener(deviceListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skeleton gets the root view before the superclass handles it; a root that is not a
        // ViewGroup throws ClassCastException on this cast.
        Skeleton.attach(requireContext(), view as ViewGroup)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact pair of codes reaches the stack call; any other combination gets nothing
        // beyond the superclass handling.
        if (requestCode == 12340 && resultCode == -2) {
            ActivityStackUtil.finishAllActivities()
        }
    }

    override fun onStart() {
        super.onStart()
        reportHomeId()
    }

    override fun onTabEnter(activity: Activity?) {
        reportHomeId()
        containerVisible = true
        deviceService?.setContainerVisible(true)
    }

    override fun onTabLeave(activity: Activity?) {
        containerVisible = false
        deviceService?.setContainerVisible(false)
    }

    override fun onDestroy() {
        Skeleton.reset()
        val deviceService = serviceOf(AbsDeviceListService::class)
        deviceService?.removeContainerVisibilityListener(deviceListener)
        super.onDestroy()
    }


    /**
     * The same instance is added in onInit and removed in onDestroy; a false value does nothing,
     * so the bar colour is set only on becoming visible.
     */
    private val deviceListener: IContainerVisibilityListener by lazy {
        object : IContainerVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible){
                    initStatusBar()
                }
            }
        }
    }

    private var containerVisible = false
    override fun isContainerVisible(): Boolean {
        return containerVisible
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        containerVisible = isVisibleToUser
        deviceService?.setContainerVisible(isVisibleToUser)

    }
}
