/*
 * Connects a room's video-device settings screen to RoomSettingViewModel. The constructor
 * registers lifecycle-bound observers that hide the loading dialog whenever a result or error
 * arrives. getAllIpcDevice loads the room, keeps only devices that the camera service reports as
 * IPC devices or as having IPC capacity, and pushes them to the view unchecked. saveCheckedDevices
 * shows the loading dialog and sends the IDs of the checked entries to the view model; the
 * observers then close the page or show the error.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.bussines.isIpcEnabledInHome
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService

class RoomVideoDevicePresenter(
    context: Fragment,
    private val view: IRoomSettingVideoDeviceFragment,
    private val viewModel: RoomSettingViewModel
) : BasePresenter() {

    /**
     * Lazy, so the camera service is looked up on first use. Its value may be null, so each use
     * goes through a safe call, and a null service makes no device count as IPC.
     */
    private val ipcService = lazy {
        serviceOf(AbsCameraBizService::class)
    }

    init {
        // Both observers follow the fragment's lifecycle. Any result hides the dialog, but only
        // result type 11 closes the page.
        viewModel.getResultType().observe(context) { type ->
            view.hideLoadingDialog()
            type?.let {
                when (type) {
                    11 -> {
                        view.closePage()
                    }
                }
            }
        }
        viewModel.getErrorEvent().observe(context) { msg ->
            view.hideLoadingDialog()
            // A null message hides the dialog and shows nothing.
            view.showError(msg ?: return@observe)
        }
    }

    fun getAllIpcDevice(roomId: Long) {
        viewModel.getRoomInfo(roomId, object : IResponse<TRoomBean> {
            override fun onSuccess(room: TRoomBean) {
                val roomBeanLists = mutableListOf<RoomVideoDevBean>()
                val instance = lazy { PluginManager.service(IThingDevicePlugin::class.java) }
                // When IPC is enabled for the home, the loop runs over the view model's IPC ID
                // list and keeps only IDs that are in the room, so the output follows that list's
                // order. For example, all IDs [a, b, c] and room [c, a] give candidates a, then c.
                // Otherwise the room's own order is used.
                if (isIpcEnabledInHome(viewModel.getHomeInfo())) {
                    val allIpcDevice = viewModel.getAllIpcDeviceIds()
                    val deviceIds = room.ids.map { it.id }
                    allIpcDevice.forEach {
                        if (deviceIds.contains(it)) {
                            val device = instance.value.thingDeviceDataInstance.getDeviceBean(it)
                            // A device qualifies if either service check returns true.
                            val isIpcDevice =
                                ipcService.value?.isIpcDevice(it) == true || ipcService.value?.hasIpcCapacity(
                                    it
                                ) == true
                            if (device != null && isIpcDevice) {
                                roomBeanLists.add(
                                    RoomVideoDevBean(
                                        device.devId, device.name, device.iconUrl, false
                                    )
                                )
                            }
                        }
                    }
                } else {
                    room.ids.forEach {
                        val device =
                            instance.value.thingDeviceDataInstance.getDeviceBean(it.id)
                        if (device != null) {
                            val isIpcDevice =
                                ipcService.value?.isIpcDevice(it.id) == true || ipcService.value?.hasIpcCapacity(
                                    it.id
                                ) == true
                            if (isIpcDevice) {
                                roomBeanLists.add(
                                    RoomVideoDevBean(
                                        device.devId, device.name, device.iconUrl, false
                                    )
                                )
                            }
                        }
                    }
                }
                // A copy of the list is passed as an ArrayList.
                view.showVideoDevices(ArrayList(roomBeanLists))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // A null message shows nothing. The loading dialog is not touched here.
                view.showError(errorMessage ?: return)
            }
        })
    }

    fun getIpcService(): AbsCameraBizService? {
        return ipcService.value
    }

    fun getView(): IRoomSettingVideoDeviceFragment {
        return view
    }

    fun getViewModel(): RoomSettingViewModel {
        return viewModel
    }

    /**
     * A null list sends null. Otherwise only checked entries are sent, so [a checked, b unchecked]
     * becomes [a].
     */
    fun saveCheckedDevices(currentRoomId:Long,list: ArrayList<RoomVideoDevBean>?) {
        view.showLoadingDialog()
        viewModel.saveVideoDevices(
            currentRoomId,
            list?.filter { it.isChecked }?.map { it.devId }?.let { ArrayList(it) })
    }
}
