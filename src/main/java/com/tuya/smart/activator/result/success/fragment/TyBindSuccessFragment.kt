package com.tuya.smart.activator.result.success.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.util.addDevicesToPickedRoom as putInPickedRoom
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.utils.ToastUtil
import com.tuya.smart.activator.result.api.TyBaseBindSuccessFragment
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.mvp.contract.BindSuccessContract
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean
import unnamed.BindDeviceManager
import unnamed.BindResultHelper
import unnamed.ResultStrings

/**
 * The bind-success page's body (missing in the first commit, written from its host
 * BindSuccessActivity and its contract): the devices that the pairing added (and those the cloud
 * refused, with its message) and the current home's rooms. The host's button reads "Skip" until a
 * room is picked, then "Done"; its click puts the added devices into the picked room (the
 * listeners of pairings hear that the rooms changed), tells the success service's listeners how the
 * page ended, and closes the page.
 */
class TyBindSuccessFragment : TyBaseBindSuccessFragment(), BindSuccessContract.View {

    private var toolbarStateListener: IToolbarStateListener? = null
    private var progress: ProgressBar? = null
    private var content: LinearLayout? = null
    private var roomId = 0L

    fun setToolbarStateListener(listener: IToolbarStateListener) {
        toolbarStateListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        progress = ProgressBar(context).apply { visibility = View.GONE }
        content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        page.addView(progress)
        page.addView(content)
        return ScrollView(context).apply { addView(page) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BindDeviceManager.getInstance().shown.observe(viewLifecycleOwner) { load() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progress = null
        content = null
    }

    /** The held devices, and the current home's rooms from the cloud. */
    private fun load() {
        val manager = BindDeviceManager.getInstance()
        val devices = ArrayList<DevConfigFacadeBean>()
        manager.devList.orEmpty().mapTo(devices) { device ->
            DevConfigFacadeBean().apply {
                devId = device.devId
                name = device.name
                iconUrl = device.iconUrl
                failStatus = ""
            }
        }
        manager.failureList.orEmpty().mapTo(devices) { limit ->
            DevConfigFacadeBean().apply {
                devId = limit.id ?: limit.uuid
                name = limit.name
                iconUrl = limit.iconUrl
                failStatus = limit.errorMsg ?: limit.errorCode ?: ""
                errorCode = limit.errorCode
            }
        }
        if (devices.isEmpty()) {
            showEmptyState()
            return
        }
        setProgressVisible(true)
        ThingHomeSdk.newHomeInstance(SDKOperateManager.getCurrentHomeId()).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                setProgressVisible(false)
                showRoomsAndDevices(bean?.rooms.orEmpty(), devices)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                setProgressVisible(false)
                showRoomsAndDevices(emptyList(), devices)
            }
        })
    }

    override fun setProgressVisible(isShow: Boolean) {
        progress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showEmptyState() {
        val content = content ?: return
        content.removeAllViews()
        content.addView(TextView(requireContext()).apply { setText(ResultStrings.activator_bind_success_empty) })
        toolbarStateListener?.onShowDone()
    }

    override fun showRoomList(roomList: List<RoomBean>) {
        val content = content ?: return
        // the room picked for the pairing stays picked when it is one of the home's
        roomId = roomList.firstOrNull { it.roomId == ActivatorContext.currentRoomId }?.roomId ?: 0L
        content.addView(TextView(requireContext()).apply { setText(ResultStrings.activator_bind_success_room) })
        val group = RadioGroup(requireContext())
        roomList.forEach { room ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = room.name
                isChecked = room.roomId == roomId
                setOnClickListener {
                    roomId = room.roomId
                    toolbarStateListener?.onShowDone()
                }
            })
        }
        content.addView(group)
        if (roomId > 0) toolbarStateListener?.onShowDone() else toolbarStateListener?.onShowSkip()
    }

    override fun showRoomsAndDevices(roomList: List<RoomBean>, devConfigList: ArrayList<DevConfigFacadeBean>) {
        val content = content ?: return
        content.removeAllViews()
        devConfigList.forEach { device ->
            content.addView(TextView(requireContext()).apply {
                text = if (device.failStatus.isNullOrEmpty()) device.name else "${device.name}: ${device.failStatus}"
            })
        }
        if (devConfigList.any { it.failStatus.isNullOrEmpty() }) showRoomList(roomList) else toolbarStateListener?.onShowDone()
    }

    /** The host's complete button: the added devices go into the picked room, then the page closes. */
    fun onCompleteClick() {
        val manager = BindDeviceManager.getInstance()
        val added = manager.devList.orEmpty().map { it.devId }
        val errors = manager.failureList.orEmpty().map { it.errorCode ?: "" }
        if (roomId <= 0 || added.isEmpty()) {
            close(added.isNotEmpty(), errors)
            return
        }
        ActivatorContext.currentRoomId = roomId
        setProgressVisible(true)
        putInPickedRoom(added, object : IResultCallback {
            override fun onSuccess() {
                // the home's pages that listen for pairings show the rooms afresh
                ThingDeviceActivatorImpl.notifyRoomDataUpdate()
                close(true, errors)
            }

            override fun onError(code: String?, error: String?) {
                // the page stays, so the room can be picked again or skipped
                setProgressVisible(false)
                context?.let { ToastUtil.c(it, error) }
            }
        })
    }

    private fun close(success: Boolean, errors: List<String>) {
        BindDeviceManager.getInstance().clear()
        BindResultHelper.notifyResult(success, errors)
        activity?.finish()
    }
}
