/*
 * Hosts a home-page camera list card: it builds a DPCHomeCameraAdapter and reloads or resumes that
 * list whenever home data, the selected tab, cover images or device membership change. Every
 * callback goes through the nullable adapter field, so events that arrive before createAdapter do
 * nothing. onCreate subscribes to the home data block, the tab listener, the covers listener and
 * the activity-scoped ArmedViewModel LiveData. onDestroy removes the tab and covers listeners, and
 * onDetach detaches the provider and stops the list. The context must be an AppCompatActivity,
 * because several steps cast it to one.
 */
package com.calverex.smart.homearmed.camera.dpc

import android.app.Activity
import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.dpc.armed.ArmedViewModel
import com.calverex.smart.camera.ICameraResultCallback
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.android.common.utils.L

class HomeCameraDPCProvider : AbstractDPCProvider() {
    private val logTag = "HomeCameraDPCProvider"

    private val homeCommonLogicServiceDelegate =
        ServiceDelegate<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
    private val homeCommonLogicService by homeCommonLogicServiceDelegate

    /**
     * Only a true result resumes the list; false or null results are ignored.
     */
    private val coversCallback = ICameraResultCallback<Boolean> {
        if (it == true) {
            L.i(logTag, "registerCoversListener onCallback")
            adapter?.getSecurityCameraService()?.resumeList()
        }
    }

    /**
     * After reloading, it also tells IPCCoverImageUtil that the device list changed, passing null.
     */
    private val homeDataObserver by lazy {
        Observer<HomeDataWrapper> {
            L.i(logTag, "homeDataObserver getCameraData")
            adapter?.loadCameraData()
            IPCCoverImageUtil.onDeviceListChanged(null)
        }
    }

    private val absHomepageTriggerServiceDelegate =
        ServiceDelegate<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
    private val absHomepageTriggerService by absHomepageTriggerServiceDelegate

    /**
     * Set only in createAdapter, so it stays null until the container asks for an adapter.
     */
    private var adapter: DPCHomeCameraAdapter? = null

    /**
     * The same instance is registered in onCreate and removed in onDestroy, so removal matches the
     * registration.
     */
    private val homeTabChangedListener by lazy {
        object : ITabChangedListener {
            override fun onTabEnter(activity: Activity?) {
                L.i(logTag, "homeTabChangedListener  onTabEnter")
                adapter?.loadCameraData()
            }

            override fun onTabLeave(activity: Activity?) {
                L.i(logTag, "homeTabChangedListener  onTabLeave")
            }
        }
    }

    private var armedViewModel:ArmedViewModel ?= null

    /**
     * Any change to the camera list triggers a full notifyDataSetChanged, whatever the new value
     * is; the observer lives as long as the activity.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return DPCHomeCameraAdapter(getContext(), DPCHomeCameraAdapterDiff()).also {
            adapter = it
            it.getCameraList().observe(getContext() as AppCompatActivity) { _ ->
                L.i(logTag, "dpc adapter notifyDataSetChanged")
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Context must be an AppCompatActivity: the casts below fail for any other context.
     */
    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        //订阅首页数据
        homeCommonLogicService?.observeBlock("home_data", context as AppCompatActivity, homeDataObserver)
        //tab栏切换
        absHomepageTriggerService?.registerTabChangedListener(homeTabChangedListener)

        IPCCoverImageUtil.registerCoversListener(coversCallback)

        context?.let {
            val activity = it as AppCompatActivity
            // Scoped to the activity, so the view model is shared with anything else in that
            // activity and is created on first access on the next line.
            val viewModel: ArmedViewModel by activity.viewModels()
            this.armedViewModel = viewModel
            this.armedViewModel?.registerDeviceStatusListener()
            // Added, shared-changed and removed device events each reload the list; null values
            // are skipped.
            armedViewModel?.getDeviceAddLiveData()?.observe(
                context as LifecycleOwner
            ) {
                if (it != null) {
                    L.i(logTag, "onDeviceAdded")
                    adapter?.loadCameraData()
                }
            }

            armedViewModel?.getShareDeviceChangeLiveData()?.observe(
                context as LifecycleOwner
            ) {
                if (it != null) {
                    L.i(logTag, "shareDeviceChangeLiveData")
                    adapter?.loadCameraData()
                }
            }

            armedViewModel?.getDeviceRemoveLiveData()?.observe(
                activity
            ) {
                if (it != null) {
                    L.i(logTag, "onDeviceRemoved")
                    adapter?.loadCameraData()
                }
            }

            // Device info updates are only logged and do not reload the list.
            armedViewModel?.getDevInfoUpdateLiveData()?.observe(
                activity
            ) {
                if (it != null){
                    L.i(logTag, "onDeviceInfoStatusBean")
                }
            }
        }


    }

    /**
     * The adapter is already captured in createAdapter.
     */
    override fun onAdapterReady(adapter: RecyclerView.Adapter<*>) {}

    /**
     * The LiveData observers are not removed here; they end with the activity lifecycle they were
     * bound to.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.destroyService()
        absHomepageTriggerService?.removeTabChangedListener(homeTabChangedListener)
        IPCCoverImageUtil.removeCoversListener(coversCallback)
    }

    /**
     * Resumes the existing list without reloading; onStart does the reload.
     */
    override fun onResume() {
        L.i(logTag, "onResume")
        adapter?.getSecurityCameraService()?.resumeList()
    }

    override fun onStart() {
        L.i(logTag, "onStart")
        adapter?.loadCameraData()

    }

    /**
     * Removes itself from the container before stopping the camera list.
     */
    override fun onDetach() {
        getContainer()?.removeProvider(this)
        adapter?.stopCameraList()
    }
}
