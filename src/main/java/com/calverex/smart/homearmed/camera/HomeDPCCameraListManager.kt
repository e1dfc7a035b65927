/*
 * Loads and shows a camera list. loadDeviceList asks the cloud for the current home's detail. On
 * success it reads that home's devices from DeviceManager, wraps each one in a HomeCameraBean and
 * passes the list to the listener. On an error it passes the code and message in a
 * BusinessResponse. The list reaches the screen only when the caller hands it to updateCameraList,
 * and that needs createView to have made the view manager first. Before createView, or after
 * onDestroy, updateCameraList, onResume and onPause do nothing.
 */
package com.calverex.smart.homearmed.camera

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import unnamed.DeviceManager
import unnamed.ServiceStatusHub

/**
 * The home page's camera list (SecurityCameraListServiceImpl's list view): the current home's
 * cameras, fetched with the home from the cloud, shown by a [HomeDPCCameraListViewManager].
 */
class HomeDPCCameraListManager(private val context: Activity) {

    private var viewManager: HomeDPCCameraListViewManager? = null

    /** The current home's cameras (category "sp") as the cloud has the home now. */
    fun loadDeviceList(listener: Business.ResultListener<List<HomeCameraBean>>?) {
        // The home id is read once, so the devices read on success belong to the same home whose
        // detail was fetched.
        val homeId = ServiceStatusHub.getHome()
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // The returned HomeBean is not read. The cameras come from DeviceManager for the
                // same homeId.
                val cameras = DeviceManager.getDevices(homeId).map { device ->
                    HomeCameraBean().apply {
                        devId = device.devId
                        // Comparing with true counts a null flag as not shared.
                        isShare = device.isShare == true
                        deviceWrapperBean = DeviceWrapperBean(deviceBean = device)
                    }
                }
                // On success the response and api name are passed as null, so listeners must not
                // read them.
                listener?.onSuccess(null, cameras, null)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // A BusinessResponse is built only to carry the cloud's error code and message to
                // the listener.
                val response = BusinessResponse()
                response.setErrorCode(errorCode)
                response.setErrorMsg(errorMsg)
                listener?.onFailure(response, null, null)
            }
        })
    }

    fun updateCameraList(list: List<HomeCameraBean>) {
        viewManager?.setData(list)
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? {
        val manager = HomeDPCCameraListViewManager(context, inflater, container, attachToRoot)
        viewManager = manager
        return manager.rootView
    }

    fun onResume() {
        viewManager?.refreshAdapter()
    }

    fun onPause() {
        viewManager?.stopPlayingOnPause()
    }

    fun onDestroy() {
        viewManager?.destroy()
        // Clearing the reference turns later calls into no-ops until createView makes a new view
        // manager.
        viewManager = null
    }
}
