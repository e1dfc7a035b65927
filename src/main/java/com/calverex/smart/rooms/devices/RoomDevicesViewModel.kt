/*
 * Drives a room's device page: it keeps the room list, the selected room, tag groups and refresh
 * state in LiveData for the fragment, and loads each room's items through RoomDeviceModel.
 * loadRoom records the room and target list and asks UpdateMachine for an update. UpdateMachine
 * calls consumeUpdate, which fetches, filters and submits the items, then calls consumeNext on
 * both success and failure. Device/group changes, scene changes, family-info completion and
 * EventBus events become MSG_DEVICE or MSG_ROOM messages on a main-looper handler, and each send
 * first removes pending messages of its kind. Listener and EventBus registration follow the
 * fragment's view lifecycle.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.UpdateMachine
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.SceneObserver
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.UICallbackWrapper2
import com.calverex.smart.home.adv.adminWithRestrictionCheck
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomHintItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomSceneItemBean
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.rooms.util.RoomDeviceSizeFilterUtil
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.stencil.utils.ActivityUtils

/**
 * asTab selects home-tab mode: room lists default to all rooms without touching nonEmptyState, and
 * card refresh events are honoured. defaultSelect is the room id listed at start (-1 for all) and
 * the first exposure value. scrollAction is consumed by the first filtered load.
 */
internal class RoomDevicesViewModel(
    private val fragment: RoomDeviceListFragment,
    private val asTab: Boolean,
    private val defaultSelect: Long,
    private var scrollAction: Boolean
) : IRoomDevicesViewModel {
    val isAsTab: Boolean get() = asTab
    val nonEmptyState by lazy { MutableLiveData(true) }
    val switchIndex by lazy { MutableLiveData(0) }
    val rooms by lazy { MutableLiveData<List<RoomUIBean>>() }
    /**
     * Built on first use with requireContext, so the first access must happen while the fragment
     * is attached; it receives scrollAction as it is at that moment.
     */
    private val model by lazy {
        RoomDeviceModel(
            fragment.requireContext(),
            fragment,
            scrollAction
        )
    }
    val refreshing by lazy { MutableLiveData(false) }
    val mRoomTagLists: MutableLiveData<ArrayList<RoomGroupBean>> by lazy {
        MutableLiveData<ArrayList<RoomGroupBean>>()
    }
    /**
     * UpdateMachine calls consumeUpdate with the cache and batch flags of the request it runs.
     */
    private val updateMachine by lazy { UpdateMachine(::consumeUpdate) }
    private val deviceObserver by lazy { RoomDeviceObserver(::onDeviceGroupAddedOrRemoved) }
    val mWholeHouseService by lazy {
        serviceOf<AbsWholeHouseService>()
    }
    /**
     * Starts at defaultSelect and is later set 1.5 s after a successful load to the current room
     * id, or -1 when none is selected.
     */
    val exposureFirstLoad by lazy { MutableLiveData(defaultSelect) }

    /** The names the page and its room pages read these under. */
    val roomList get() = rooms
    val roomTagLists get() = mRoomTagLists
    fun refreshingState() = refreshing
    fun loadedRoomId() = exposureFirstLoad
    /**
     * Kept apart from handler so scheduleCurrentRoomPublish can drop all of its own callbacks
     * without losing pending refresh messages.
     */
    private val exposureHandler by lazy { Handler(Looper.getMainLooper()) }

    var currentRoom: IRoomUIBean? = null
        private set
    /**
     * Target of item loads, replaced by each loadRoom call.
     */
    private var deviceList: AsyncSimpleList<RoomItemBean>? = null


    private fun consumeUpdate(cache: Boolean, batch: Boolean, isFirst: Boolean) {
        logHome("RoomDevicesViewModel => consume update:" + currentRoom?.id)
        // With no selected room there is nothing to load.
        val room = currentRoom ?: return
        val list = deviceList
        model.loadRoomData(room, cache, batch, UICallbackWrapper2(object : SimpleCallback<List<RoomItemBean>> {
            override fun onSuccess(data: List<RoomItemBean>) {
                logHome("RoomDevicesViewModel => load success: " + room.id)
                // The result is written to the list that was current when this load started.
                list?.submitList(applyRoomFilters(data))
                // Order matters: refreshing ends, the exposure timer restarts, and only then is
                // the next update released.
                refreshing.value = false
                scheduleCurrentRoomPublish()
                updateMachine.consumeNext()
            }

            override fun onFailure(code: String?, msg: String?) {
                logHome("RoomDevicesViewModel => load error: " + msg)
                refreshing.value = false
                // A failed load leaves the list as it was but still releases the next update, the
                // same as success.
                updateMachine.consumeNext()
            }
        }))
    }

    private fun scheduleCurrentRoomPublish() {
        // Clears any pending publish so only the last success in a burst reports; loads finishing
        // at 0 s and 1 s publish once, at 2.5 s.
        exposureHandler.removeCallbacksAndMessages(null)
        exposureHandler.postDelayed(::publishCurrentRoomId, 1500L)
    }

    private fun publishCurrentRoomId() {
        exposureFirstLoad.value = currentRoom?.id ?: -1L
    }

    private fun onDeviceItemClick(position: Int, data: RoomDeviceItemBean) {
        // Runs the "home_device_click" block with the item's ui id, then records the open as an
        // interaction for the current room.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_device_click", Bundle().apply {
            putString("id", data.uiBean.id)
        })
        roomExposure.trackInteraction(position, data, currentRoom?.id, this, InteractionType.OPEN_RN_PAGE, null, null)
    }

    private fun onHintItemClick(data: RoomHintItemBean) {
        // Type 4 toggles scene expansion and type 5 toggles hidden devices, each set to the
        // opposite of the item's isOpen; the room is then shown again so the list reflects the new
        // flag.
        when (data.type) {
            4 -> model.setExpandScenes(!data.isOpen)
            5 -> model.setShowHiddenDevices(!data.isOpen)
        }
        currentRoom?.let { fragment.showRoom(it) }
    }

    private fun onFamilyInfoComplete(integer: Int?) {
        logHomeRoom("HOME_FAMILY_INFO_COMPLETE->refreshRoomlist")
        // Family info completion refreshes at once in batch mode and replaces any delayed room
        // refresh still queued.
        handler.removeMessages(MSG_ROOM)
        handler.sendMessage(handler.obtainMessage(MSG_ROOM).apply {
            data.putBoolean("batch", true)
        })
    }

    private fun notifyDevicesChanged() {
        // In tab mode -1 lists every room; otherwise only the current room. init is false here, so
        // nonEmptyState is updated.
        val id = if (asTab) -1L else currentRoom?.id ?: -1L
        updateRoomList(id, false)
        currentRoom?.let {
            logHome("notifyDevicesChanged")
            fragment.showRoom(it)
        }
    }

    private fun onDeviceGroupAddedOrRemoved() {
        logHome("RoomDevicesViewModel => device(group) added(removed)")
        // Debounced: each event cancels the previous message, so events 300 ms apart produce one
        // non-cached update 1200 ms after the last one.
        handler.removeMessages(MSG_DEVICE)
        // 收到设备、群组增删，不立即刷新，延时刷新
        handler.sendMessageDelayed(handler.obtainMessage(MSG_DEVICE).apply {
            data.putBoolean("batch", true)
        }, 1200)
    }

    private fun scheduleRoomRefresh() {
        // Unlike MSG_DEVICE, this asks the fragment to refresh the current room, non-batch, 1200
        // ms after the last call.
        handler.removeMessages(MSG_ROOM)
        handler.sendMessageDelayed(handler.obtainMessage(MSG_ROOM).apply {
            data.putBoolean("batch", false)
        }, 1200)
    }

    /**
     * Added and changed scenes take the same debounced room refresh.
     */
    private fun sceneAdded(sceneId: String) {
        logHome("RoomDevicesViewModel => scene $sceneId changed, refresh room")
        scheduleRoomRefresh()
    }

    private fun sceneChanged(sceneId: String) {
        logHome("RoomDevicesViewModel => scene $sceneId changed, refresh room")
        scheduleRoomRefresh()
    }

    private fun onSceneItemClick(data: RoomSceneItemBean) {
        serviceOf<SceneHomeService>()?.openSceneDetail(
            fragment.requireActivity(),
            data.sceneInRoom.ruleId,
            "home"
        )
    }

    /**
     * Every selection, even of the same room, notifies RoomDevicesDataManager and reloads the tag
     * groups.
     */
    private fun setCurrentRoom(value: IRoomUIBean?) {
        currentRoom = value
        RoomDevicesDataManager.roomSelected(value)
        loadRoomGroups()
    }

    private fun applyRoomFilters(items: List<RoomItemBean>): List<RoomItemBean> {
        // Type 6 items are dropped unless the whole-house service supports room light shortcuts; a
        // missing service counts as unsupported.
        val supportLightShortcut =
            serviceOf<AbsWholeHouseService>()?.isSupportRoomLightShortcut() ?: false
        val filteredList = items
            .filterNot { item ->
                !supportLightShortcut && item.type == 6
            }
            .toList()
        if (!scrollAction) return filteredList

        // 仅首次：移除第一个设备项之前的所有项，稍后刷新房间
        scrollAction = false
        val mutableList = filteredList.toMutableList()
        val iterator = mutableList.iterator()
        // Removes items until the first type 1 item: [hint, scene, device, scene] becomes [device,
        // scene]; a list with no device item ends up empty.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.type == 1) break
            iterator.remove()
        }
        // One second later the fragment is asked to show the current room again.
        Handler(Looper.getMainLooper()).postDelayed(::notifyRoomRefresh, 1000)
        return mutableList
    }

    private fun notifyRoomRefresh() {
        currentRoom?.let { fragment.showRoom(it) }
    }

    /**
     * -1 keeps every room whose id is not -1; any other id keeps only that room, giving an empty
     * list if it is absent. init defaults to asTab, and when true nonEmptyState is left unchanged.
     * AbsDeviceDataService must be registered, since !! throws otherwise.
     */
    fun updateRoomList(select: Long, init: Boolean = asTab) {
        val dataApi = serviceOf<AbsDeviceDataService>()!!.getDeviceDataApi().getUIDataContainer()
        if (select == -1L) {
            rooms.value = dataApi.getRoomList().filter { it.id != select }.toList()
        } else {
            rooms.value = dataApi.getRoomList().filter { it.id == select }.toList()
        }

        if (init) return

        nonEmptyState.value = !rooms.value.isNullOrEmpty()
    }

    fun destroy() {
        // Only MSG_DEVICE messages are removed here; the lifecycle observer clears the rest of
        // both handlers on view destroy.
        handler.removeMessages(MSG_DEVICE)
        RoomDevicesDataManager.destroy()
    }

    fun loadRoom(
        room: IRoomUIBean,
        cache: Boolean,
        batch: Boolean,
        list: AsyncSimpleList<RoomItemBean>
    ) {
        logHome("RoomDevicesViewModel => get room data:" + room.id + " cache:" + cache + " batch:" + batch)
        // On a room change, the old room's scenes are cleared and UpdateMachine is reset;
        // reloading the same room keeps both.
        if (currentRoom == null || currentRoom!!.id != room.id) {
            logHome("RoomDevicesViewModel => room changed from ${currentRoom?.id} to ${room.id}")
            model.clearCurrentScenes()
            updateMachine.reset()
        }
        // Called even for the same room, so each load also reloads tag groups.
        setCurrentRoom(room)
        deviceList = list
        updateMachine.requestUpdate(cache, batch)
    }

    fun loadRoomGroups() {
        // Home id falls back to 0 when no family service is registered.
        val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
        FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroups(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                logHomeRoom("onSuccess errorCode")
                RoomDeviceSizeFilterUtil.updateDeviceSizes(result)
                // postValue is used because it may be called from any thread; the error path
                // leaves mRoomTagLists unchanged.
                mRoomTagLists.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                logHomeRoom("errorCode:$errorCode,errorMessage:$errorMessage")
            }
        })
    }

    fun refreshDevices2() {
        // Starts the model's whole-home batch load.
        model.loadHomeBatch()
    }

    /**
     * Selects a room without loading its items or resetting UpdateMachine.
     */
    fun setCurrentSpaceRoom(room: IRoomUIBean?) {
        logHomeRoom("setCurrentSpaceRoom->room:" + room?.id)
        setCurrentRoom(room)
    }

    override fun longClick(view: View, data: RoomItemBean) {
        when (data.type) {
            1
            -> {
                // The ui id is turned into a device id, or into a group id as a string, before
                // opening device management.
                val id = (data as RoomDeviceItemBean).uiBean.id
                manageDevice(
                    if (ConfigUtil.isDeviceId(id)) ConfigUtil.getDeviceId(id)
                    else ConfigUtil.getGroupId(id).toString()
                )
            }

            2
            -> fragment.requireContext().adminWithRestrictionCheck {
                // After the admin check, scene management opens with the room id and name, the
                // model's scene snapshot and the pressed scene's rule id; isAddDiyHome defaults to
                // true when the service is missing.
                val isSupportHomeAddCard: Boolean =
                    serviceOf<AbsWholeHouseService>()?.isSupportWholeHouseAddCardHome() ?: true
                val intent = Intent(fragment.requireContext(), SceneManagementActivity::class.java)
                intent.putExtra("roomId", currentRoom!!.id)
                intent.putExtra("data", model.getSceneSnapshot())
                intent.putExtra("roomName", currentRoom!!.name)
                intent.putExtra("isAddDiyHome", isSupportHomeAddCard)
                intent.putExtra(
                    "defaultCheckRuleId",
                    (data as? RoomSceneItemBean)?.sceneInRoom?.ruleId
                )
                fragment.startActivity(intent)
                ActivityUtils.applyTransition(fragment.requireActivity(), 3)
            }
        }
    }

    override fun onRoomItemLongClick(position: Int, data: RoomItemBean) {
        // Routes item presses by type: 1 opens the device, 2 the scene detail, 4 and 5 toggle
        // hints; other types are ignored.
        when (data.type) {
            1
            -> onDeviceItemClick(position, data as RoomDeviceItemBean)

            2
            -> onSceneItemClick(data as RoomSceneItemBean)

            4,
            5
            -> onHintItemClick(data as RoomHintItemBean)
        }
    }

    override fun enterRoom(mContext: Context, roomId: Long) {
        // Routes to "room_setting" with the room id and the current home id, which is 0 without a
        // family service.
        val urlBuilder = UrlBuilder(mContext, "room_setting")
        val bundle = Bundle()
        val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
        bundle.putLong("roomId", roomId)
        bundle.putLong("homeId", homeId)
        logHomeRoom("goToRoomSettingPage:$homeId，$roomId")
        urlBuilder.params = bundle
        UrlRouter.execute(urlBuilder)
    }

    override fun manageDevice(oid: String?) {
        fragment.requireContext().adminWithRestrictionCheck {
            val isSupportHomeAddCard: Boolean =
                serviceOf<AbsWholeHouseService>()?.isSupportWholeHouseAddCardHome() ?: true
            val style = mWholeHouseService?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
            // The style is sent as 0 for GRID, which is also the default without the service, and
            // 1 for any other style.
            val styleParam = if (style == DeviceListStyle.GRID) 0 else 1
            // Nothing opens when no room is selected.
            currentRoom?.let { room ->
                val bundle = Bundle().apply {
                    putString("uiBeanId", oid)
                    putLong("roomId", room.id)
                    putString("roomName", room.name)
                    putInt("style", styleParam)
                    putBoolean("isAddDiyHome", isSupportHomeAddCard)
                }
                UrlRouter.execute(UrlRouter.makeBuilder(fragment.context, "device_management", bundle))
                ActivityUtils.applyTransition(fragment.requireActivity(), 3)
            }
        }
    }

    override fun getRoomId(): Long {
        // -1 when no room is selected.
        return currentRoom?.id ?: -1L
    }

    override fun refreshDevices() {
        // Run on the UI thread because notifyDevicesChanged sets LiveData values, which must
        // happen on the main thread.
        runOnUiThread { notifyDevicesChanged() }
    }

    fun onEventMainThread(event: RoomDeviceRefreshEvent) {
        logHome("Room RoomDeviceRefreshEvent  ")
        // Refreshes at once, non-batch, replacing any delayed room refresh.
        handler.removeMessages(MSG_ROOM)
        handler.sendMessage(handler.obtainMessage(MSG_ROOM).apply {
            data.putBoolean("batch", false)
        })
    }

    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        // Outside tab mode this event is ignored; in tab mode it uses the 1200 ms debounced
        // refresh.
        if (asTab) {
            // 首页Tab模式下才响应卡片刷新请求
            logHome("Room HomeOnlyCardRefreshEvent  ")
            scheduleRoomRefresh()
        }
    }

    private val handler: Handler by lazy {
        // Runs on the main looper; a missing "batch" extra reads as false. Returning true marks
        // every message as handled.
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_DEVICE -> {
                    val batch: Boolean = msg.data.getBoolean("batch", false)
                    updateMachine.requestUpdate(false, batch)
                }

                MSG_ROOM -> {
                    val batch: Boolean = msg.data.getBoolean("batch", false)
                    fragment.refreshCurrentRoom(false, batch)
                }
            }
            true
        }
    }

    val roomExposure by lazy { RoomExposure() }

    /**
     * Runs at construction: registers the refresh block and family observer, attaches lifecycle
     * observers, lists rooms for defaultSelect, then selects the first one. viewLifecycleOwner
     * throws if the fragment has no view yet, so construction must follow view creation.
     */
    init {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            registerLogicBlock(RoomDevicesRefreshBlock(fragment, this@RoomDevicesViewModel))
            observeBlockRemovable(
                "home_family_info_complete",
                true,
                Observer(::onFamilyInfoComplete)
            )
        }

        // The listener and EventBus registration follow the fragment's view lifecycle. Pending
        // handler messages and the exposure timer are cleared on destroy.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                serviceOf<AbsDeviceService>()?.registerDeviceServiceListener(deviceObserver)
                ThingSdk.getEventBus().register(this@RoomDevicesViewModel)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                serviceOf<AbsDeviceService>()?.unregisterDeviceServiceListener(deviceObserver)
                ThingSdk.getEventBus().unregister(this@RoomDevicesViewModel)
                handler.removeCallbacksAndMessages(null)
                exposureHandler.removeCallbacksAndMessages(null)
            }
        })
        fragment.viewLifecycleOwner.lifecycle.addObserver(SceneObserver(::sceneChanged, ::sceneAdded))
        // 首次请求房间数据
        updateRoomList(defaultSelect)
        // 初始化当前房间对象
        rooms.value?.takeIf { it.isNotEmpty() }?.let {
            // With defaultSelect set to a room id this is that room; with -1 it is the first room
            // in the list. Selecting it also loads tag groups.
            setCurrentRoom(it[0])
        }
    }

    companion object {
        /**
         * Message kinds on handler: MSG_DEVICE requests an item update and MSG_ROOM asks the
         * fragment to refresh the room.
         */
        private const val MSG_DEVICE = 1
        private const val MSG_ROOM = 2
    }
}
