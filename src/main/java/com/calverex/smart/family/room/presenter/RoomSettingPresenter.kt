/*
 * Connects a room-settings fragment view to RoomSettingViewModel. In init it observes the view
 * model's LiveData streams on the fragment's lifecycle and pushes the results into the view: room
 * labels, action visibility, room info, errors and page close. Most observers also dismiss the
 * loading dialog, which updateRoom and setRoomChecked show before they delegate. Other actions go
 * straight to the view model, and the two open methods start routed pages carrying the home and
 * room ids. getDefaultDeviceIds chooses at most one default device id for a camera card, using
 * lazily resolved plugin and camera services.
 */
package com.calverex.smart.family.room.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.room.bussines.isCameraCardAvailable
import com.calverex.smart.family.room.bussines.isIpcEnabledInHome
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.panel.api.AbsCameraBizService

class RoomSettingPresenter(context: Fragment, private val roomSettingView: IRoomSettingFragment,private val viewModel: RoomSettingViewModel) : BasePresenter() {

    private val fragment=context

    /**
     * Copied from the matching room in the room-groups observer, so it stays 0 until a group list
     * containing the current room id is emitted.
     */
    private var tagId: Long = 0L

    /**
     * Resolved on the first getDevicePlugin call and reused after that.
     */
    private val devicePluginLazy by lazy {
        PluginManager.service(
            IThingDevicePlugin::class.java
        ) }

    /**
     * Resolved on the first getIpcService call; callers use safe calls on the result, so a null
     * service means no device counts as IPC.
     */
    private val ipcServiceLazy by lazy { serviceOf(AbsCameraBizService::class) }

    init {
        // The search does not stop at a match, so if several groups contain the current room, the
        // last one sets the labels and tagId.
        viewModel.getRoomGroups().observe(context, Observer {
            it.forEach { item ->
                item.rooms.firstOrNull { v ->
                    v.roomId == viewModel.getRoomId()
                }?.let {
                    getView().showRoomTag(it.roomName)
                    getView().showRoomName(it.tagName)
                    tagId = it.tagId
                }
            }
            //只有一个房间且非全屋智能模式，不显示action
            val absWholeHouseService = serviceOf(AbsWholeHouseService::class)
            // A missing whole-house service is treated as not being in pro mode.
            val supportProMode = absWholeHouseService?.isWholeHouseProMode() ?: false
            // The count is of groups, not rooms: one group without pro mode hides the action, and
            // two or more groups always show it.
            if(it.size <= 1 && !supportProMode) {
                getView().setActionVisible(false)
            } else {
                getView().setActionVisible(true)
            }
        })

        viewModel.getRoomNameEvent().observe(context, Observer {
            getView().showRoomTag(it)
        })

        viewModel.getRoomInfo().observe(
            context, Observer {
                getView().hideLoadingDialog()
                getView().showRoomInfo(it)
            }
        )

        viewModel.getErrorEvent().observe(context, Observer {
            getView().hideLoadingDialog()
            // A null error still closes the dialog but shows no message; the toast observer below
            // does the same.
            it?.let { getView().showError(it) }
        })

        viewModel.getToastEvent().observe(context, Observer {
            getView().hideLoadingDialog()
            it?.let { getView().showError(it) }
        })

        viewModel.getRoomClosed().observe(context, Observer {
            getView().hideLoadingDialog()
            getView().closePage()
        })

        // The dialog is dismissed for any loading-state value, including one that signals loading.
        viewModel.getLoadingState().observe(context, Observer {
            getView().hideLoadingDialog()
        })
    }

    fun isRoomSelected(roomId: Long) = viewModel.isRoomSelected(roomId)

    fun deleteRoom(roomId: Long) {
        viewModel.deleteRoom(roomId)
    }

    fun setRoomChecked(checked: Boolean) {
        getView().showLoadingDialog()
        viewModel.setRoomChecked(checked)
    }

    fun renameRoom(roomId: Long, name: String) {
        viewModel.renameRoom(roomId, name)
    }

    fun getTagId() = tagId

    fun getDeviceLocation(devId: String?) = viewModel.getDeviceLocation(devId)

    fun getDevicePlugin() = devicePluginLazy

    fun getIpcService() = ipcServiceLazy

    fun updateRoom(homeId: Long, roomId: Long) {
        getView().showLoadingDialog()
        viewModel.updateRoom(homeId, roomId)
    }

    fun loadRooms() {
        viewModel.loadRooms()
    }

    /**
     * Returns an empty list when the camera card is unavailable for the home, and otherwise at
     * most one id.
     */
    fun getDefaultDeviceIds(roomId: Long, data: RoomInfoBean): ArrayList<String> {
        val ret = mutableListOf<String>()
        if (isCameraCardAvailable(viewModel.getHomeId())) {
            val devsInRoom = ArrayList(viewModel.getSelectedDeviceIds(roomId))
            if (isIpcEnabledInHome(viewModel.getHomeId())) {
                //默认选中当前家庭设备中已保存在该空间下的设备。
                // 如果该空间下没有保存设备，默认选中当前家庭下第一个设备
                val devicesInHome = viewModel.getDeviceIds()
                // The order follows the home device list: with home [a, b, c] and saved [c, b],
                // ret becomes [b, c] and b is returned.
                if (devsInRoom.isNotEmpty()) {
                    devicesInHome.forEach {
                        if (devsInRoom.any { dev -> TextUtils.equals(dev, it) }) {
                            ret.add(it)
                        }
                    }

                }
                if (ret.isEmpty()) {
                    devicesInHome.firstOrNull()?.let {
                        ret.add(it)
                    }
                }
            } else {
                //默认选中该空间中保存下的设备。
                // 如果该空间下没有保存设备，默认选中该空间下设备列表中的第一个ipc
                if (devsInRoom.isNotEmpty()) {
                    // The order follows displayOrder in the room's sort list, so saved ids that
                    // are absent from that list are dropped.
                    data.deviceSortList?.sortedBy { deviceOrGroup ->
                        deviceOrGroup.displayOrder
                    }?.forEach {
                        if (devsInRoom.any { dev -> TextUtils.equals(dev, it.bizId) }) {
                            ret.add(it.bizId)
                        }
                    }
                }
                if (ret.isEmpty()) {
                    getDefaultIpcDevice(data)?.let { deviceGroup ->
                        ret.add(deviceGroup.bizId)
                    }
                }
            }
        }
        // Only the first candidate is kept, however many matched above.
        val result = ArrayList<String>()
        if (ret.isNotEmpty()) {
            result.add(ret[0])
        }
        return result
    }

    fun getView() = roomSettingView

    fun getViewModel(): RoomSettingViewModel {
        return viewModel
    }

    fun openDeviceSetting(context: Context, roomId: Long, roomName: String) {
        val builder = UrlBuilder(context, "room_setting_dev")
        val bundle = Bundle().apply {
            putLong("homeId", viewModel.getHomeId())
            putLong("roomId", roomId)
            putString("roomName", roomName)
        }
        builder.setExtras(bundle)
        // Both routed pages use request code 201, so the returning page can't be told apart by
        // code alone.
        builder.requestCode = 201
        UrlRouter.execute(builder)
    }

    fun openSceneSetting(context: Context, roomId: Long, roomName: String) {
        val builder = UrlBuilder(context, "room_setting_scene")
        val bundle = Bundle().apply {
            putLong("roomId", roomId)
            putLong("homeId", viewModel.getHomeId())
            putString("roomName", roomName)
        }
        builder.requestCode = 201
        builder.setExtras(bundle)
        UrlRouter.execute(builder)
    }

    private fun getDefaultIpcDevice(data: RoomInfoBean?): RoomInfoBean.DeviceOrGroupInRoom? {
        var deviceGroup: RoomInfoBean.DeviceOrGroupInRoom? = null
        // Entries are walked by displayOrder and only bizType 6 entries count. Each one is tested
        // for being an IPC device and then for IPC capacity before moving on, so an earlier entry
        // with IPC capacity wins over a later IPC device.
        data?.deviceSortList?.sortedBy { d ->
            d.displayOrder
        }?.let { rooms ->
            for (room in rooms) {
                if(room.bizType == 6) {
                    // Entries whose device bean can't be found are skipped rather than chosen.
                    val deviceBean = getDevicePlugin().getThingDeviceDataInstance().getDeviceBean(room.bizId)
                    if (deviceBean == null) {
                        //设备不存在跳过
                        continue
                    }
                    //默认选择第一个ipc设备。
                    if (getIpcService()?.isIpcDevice(room.bizId) == true) {
                        deviceGroup = room
                        break
                    }
                    //或选择第一个具备ipc能力的设备。
                    if(getIpcService()?.hasIpcCapacity(room.bizId) == true) {
                        deviceGroup = room
                        break
                    }
                }
            }
        }
        return deviceGroup
    }
}
