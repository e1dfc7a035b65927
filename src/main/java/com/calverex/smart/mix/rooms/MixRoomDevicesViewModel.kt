/*
 * Drives one room's item list on the mixed home screen. It loads room items through
 * MixRoomDeviceModel, filters them and submits them to an AsyncSimpleList that loadRoomData hands
 * in. Loads run through an UpdateMachine: loadRoomData resets it and requests an update,
 * consumeUpdate runs the load, and a finished load calls consumeNext. Device, scene, event-bus and
 * family-info signals do not load anything directly. Each posts a delayed message to a main-thread
 * handler that asks the fragment to refresh its devices. Listener registration follows the
 * fragment's view lifecycle, and destroying the view drops pending messages and the list
 * reference.
 */
package com.calverex.smart.mix.rooms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.UpdateMachine
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.adv.SceneObserver
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.UICallbackWrapper2
import com.calverex.smart.home.adv.adminWithRestrictionCheck
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomHintItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomSceneItemBean
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.mix.home.MixHomeViewModel
import com.calverex.smart.mix.home.MixHomeViewModelFactory
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.rooms.devices.RoomDeviceObserver
import com.calverex.smart.rooms.devices.RoomDevicesRefreshBlock
import com.calverex.smart.rooms.devices.SceneManagementActivity
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.stencil.utils.ActivityUtils
import java.lang.ref.WeakReference

/**
 * View model for a single room id. The scrollToSelected flag is used up by the first filtered
 * result that getDataAfterFilter returns.
 */
internal class MixRoomDevicesViewModel(
    fragment: MixHomeRoomFragment,
    val selectedRoomId: Long,
    private var scrollToSelected: Boolean
) : IRoomDevicesViewModel {

    /**
     * Held weakly so this object does not keep the fragment alive; other members reach it through
     * the nullable fragment getter.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * Set by loadRoomData and cleared when the view is destroyed. A successful load submits only
     * into the list current at that moment, and the result is discarded while it is null.
     */
    private var roomList: AsyncSimpleList<RoomItemBean>? = null

    private val fragment: MixHomeRoomFragment?
        get() = fragmentRef.get()

    /**
     * Becomes true 1.5 seconds after a successful load; this class never sets it back to false.
     */
    val exposureFirstLoad: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    /**
     * Kept apart from the refresh handler so exposure timers can be cancelled without dropping
     * queued refresh messages.
     */
    private val exposureHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The machine calls consumeUpdate with the requested flags. Both load outcomes call
     * consumeNext so the machine can move on.
     */
    private val updateMachine by lazy {
        UpdateMachine(::consumeUpdate)
    }
    private val mixHomeViewModel: MixHomeViewModel by lazy {
        ViewModelProvider(fragment.requireActivity(), MixHomeViewModelFactory(fragment.requireActivity()))
            .get(MixHomeViewModel::class.java)
    }
    /**
     * Reports device and group additions or removals to onDeviceGroupAddedOrRemoved; it is
     * registered only while the view lifecycle is between onCreate and onDestroy.
     */
    private val deviceObserver: RoomDeviceObserver by lazy { RoomDeviceObserver(::onDeviceGroupAddedOrRemoved) }
    val mWholeHouseService: AbsWholeHouseService? by lazy { serviceOf<AbsWholeHouseService>() }
    private val model: MixRoomDeviceModel by lazy {
        // Built from the weakly held fragment on first use, so its context and fragment arguments
        // can be null if that use comes after the fragment is gone.
        MixRoomDeviceModel(this.fragment?.requireContext(), this.fragment, scrollToSelected)
    }

    val roomExposure: RoomExposure by lazy { RoomExposure() }

    /**
     * Every refresh message ends here. The "batch" extra defaults to false and becomes the second
     * refreshDevices argument; the first argument is always false.
     */
    private val handler by lazy {
        Handler(
            Looper.getMainLooper(),
            Handler.Callback {
                val batch = it.data.getBoolean("batch", false)
                this@MixRoomDevicesViewModel.fragment?.refreshDevices(false, batch)
                true
            }
        )
    }

    init {
        // The refresh block and the family-info observer are registered at construction, while
        // device and event-bus registration waits for the view's onCreate.
        serviceOf<AbsHomeCommonLogicService>()?.run {
            fragment?.let {
                registerLogicBlock(RoomDevicesRefreshBlock(it, this@MixRoomDevicesViewModel))
            }
            // When the "home_family_info_complete" block fires, a batch refresh is posted with no
            // delay.
            observeBlockRemovable("home_family_info_complete", true, ::onHomeFamilyInfoComplete)
        }

        fragment.viewLifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                serviceOf<AbsDeviceService>()?.registerDeviceServiceListener(deviceObserver)
                ThingSdk.getEventBus().register(this@MixRoomDevicesViewModel)
            }
            override fun onDestroy(owner: LifecycleOwner) {
                serviceOf<AbsDeviceService>()?.unregisterDeviceServiceListener(deviceObserver)
                ThingSdk.getEventBus().unregister(this@MixRoomDevicesViewModel)
                // Pending refresh and exposure messages are removed so none of them reaches a
                // destroyed view.
                handler.removeCallbacksAndMessages(null)
                exposureHandler.removeCallbacksAndMessages(null)
                // Clearing the list makes results that arrive after destruction be discarded
                // instead of submitted.
                roomList = null
            }
        })

        // Both scene callbacks behave the same way: they mark needsRefresh and post a delayed
        // non-batch refresh.
        fragment.viewLifecycleOwner.lifecycle.addObserver(SceneObserver(
                ::sceneChanged,
                ::sceneAdded,
        ))
    }

    /**
     * Set by scene signals and RoomDeviceRefreshEvent; nothing in this class resets it.
     */
    var needsRefresh = false

    private fun consumeUpdate(fromCache: Boolean, fromUserAction: Boolean, isFirstLoad: Boolean) {
        logHomeMix("MixRoomDevicesViewModel => consume update:$selectedRoomId, ${getRoomName()}, cache:$fromCache batch:${fromUserAction} firstLoad:${isFirstLoad}")
        // When the fragment is not attached, this returns before loading anything and does not
        // call consumeNext.
        if (!isFragmentAttached()) {
            return
        }
        model.loadRoomItems(
            selectedRoomId,
            fromCache,
            fromUserAction,
            isFirstLoad,
            UICallbackWrapper2(object : SimpleCallback<List<RoomItemBean>> {
                override fun onSuccess(result: List<RoomItemBean>) {
                    logHomeMix("MixRoomDevicesViewModel => load success: $selectedRoomId")
                    if (!isFragmentAttached()) {
                        return
                    }
                    // The safe call means a list cleared by onDestroy simply drops this result.
                    roomList?.submitList(getDataAfterFilter(result))
                    mixHomeViewModel.refreshing.value = false
                    // The pending timer is cancelled first, so repeated successes restart the 1.5
                    // second window and exposure fires only after the last one.
                    exposureHandler.removeCallbacksAndMessages(null)
                    exposureHandler.postDelayed({
                        exposureFirstLoad.value = true
                    }, 1500)
                    updateMachine.consumeNext()
                }

                // A failure clears the refreshing flag and advances the machine, but leaves the
                // submitted list unchanged.
                override fun onFailure(code: String?, error: String?) {
                    logHomeMix("MixRoomDevicesViewModel => load error: $error")
                    if (!isFragmentAttached()) {
                        return
                    }
                    mixHomeViewModel.refreshing.value = false
                    updateMachine.consumeNext()
                }
            })
        )
    }

    private fun onDeviceItemClick(position: Int, deviceBean: RoomDeviceItemBean) {
        // Runs the "home_device_click" logic block with the tapped item's id, then records the tap
        // for exposure tracking.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_device_click",
            Bundle().apply {
                putString("id", deviceBean.uiBean.id)
            }
        )

        roomExposure.trackInteraction(position, deviceBean, selectedRoomId, this, InteractionType.OPEN_RN_PAGE, null, null)
    }

    private fun getRoomName(): String = mixHomeViewModel.findRoomBean(selectedRoomId)?.roomName.orEmpty()

    private fun onHintClick(data: RoomHintItemBean) {
        // Type 4 toggles scene expansion and type 5 toggles shown hidden devices, each by
        // inverting the hint's isOpen. Every type, including others, then triggers a refresh and
        // layout.
        when (data.type) {
            4 -> model.setScenesExpanded(!data.isOpen)
            5 -> model.setHiddenDevicesShown(!data.isOpen)
        }
        fragment?.refreshDevicesAndLayout()
    }

    private fun isFragmentAttached(): Boolean {
        // True only when the fragment is still referenced, is not detached and has a context.
        return fragment?.let {
            !it.isDetached && it.context != null
        } ?: false
    }

    private fun onHomeFamilyInfoComplete(it: Int?) {
        logHomeMix("MixRoomDevicesViewModel HOME_FAMILY_INFO_COMPLETE->refreshRoomlist")
        sendRefreshMessage(true, 0)
    }

    private fun notifyDevicesChanged() {
        logHomeMix("MixRoomDevicesViewModel notifyDevicesChanged")
        fragment?.refreshDevicesAndLayout()
    }

    private fun getDataAfterFilter(list: List<RoomItemBean>): List<RoomItemBean> {
        val isSupportLightCard = serviceOf<AbsWholeHouseService>()?.isSupportRoomLightShortcut() ?: false
        // type 6 is the room light shortcut item, shown only when supported
        val result = list.filter { isSupportLightCard || it.type != 6 }
        // With scrollToSelected set, the example [3, 1, 2] is trimmed to [1, 2]. If there is no
        // type 1 item, every item is removed. Clearing the flag makes this trimming happen on one
        // call only.
        if (!scrollToSelected) return result
        scrollToSelected = false
        // drop the leading items so the list starts at the first device (type 1)
        val mutable = result.toMutableList()
        val iterator = mutable.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().type != 1) {
                iterator.remove()
            } else break
        }
        // After a trim, a refresh and layout of the fragment is scheduled one second later.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshFragment()
        }, 1000)
        return mutable
    }

    private fun refreshFragment() {
        fragment?.refreshDevicesAndLayout()
    }

    private fun onDeviceGroupAddedOrRemoved() {
        logHomeMix("MixRoomDevicesViewModel => device(group) added(removed)")
        // A device or group change posts a batch refresh after 1.2 seconds.
        sendRefreshMessage(batch = true, delay = 1200)
    }

    private fun sendRefreshMessage(batch: Boolean, delay: Long) {
        // Messages are not deduplicated, so each call queues its own refresh.
        handler.sendMessageDelayed(Message().apply {
            data.putBoolean("batch", batch)
        }, delay)
    }

    private fun sceneAdded(ruleId: String) {
        logHomeMix("MixRoomDevicesViewModel => scene $ruleId changed, refresh room")
        needsRefresh = true
        sendRefreshMessage(batch = false, delay = 1200)
    }

    private fun sceneChanged(ruleId: String) {
        logHomeMix("MixRoomDevicesViewModel => scene $ruleId changed, refresh room")
        needsRefresh = true
        sendRefreshMessage(batch = false, delay = 1200)
    }

    private fun onSceneItemClick(data: RoomSceneItemBean) {
        // Opens the scene's detail page with the "home" source, and does nothing when the fragment
        // is gone.
        val fragment = fragment ?: return
        serviceOf<SceneHomeService>()?.openSceneDetail(fragment.requireActivity(), data.sceneInRoom.ruleId, "home")
    }

    fun loadRoomData(fromCache: Boolean, fromUserAction: Boolean, isFirstLoad: Boolean, list: AsyncSimpleList<RoomItemBean>?) {
        logHomeMix("MixRoomDevicesViewModel => get room data:$selectedRoomId ${getRoomName()}, cache:$fromCache batch:${fromUserAction} firstLoad:${isFirstLoad}")
        // The scene list is cleared and the machine reset before the new list is stored, so the
        // request that follows runs against this list.
        model.clearSceneList()
        updateMachine.reset()
        roomList = list
        updateMachine.requestUpdate(fromCache, fromUserAction, isFirstLoad)
    }

    override fun longClick(view: View, data: RoomItemBean) {
        when (data.type) {
            // device
            1 -> {
                val id = (data as RoomDeviceItemBean).uiBean.id
                manageDevice(if (ConfigUtil.isDeviceId(id)) ConfigUtil.getDeviceId(id) else ConfigUtil.getGroupId(id).toString())
            }
            // scene
            2 -> {
                // A long press on a scene opens SceneManagementActivity after the admin check,
                // with the pressed rule preselected.
                val fragment = fragment ?: return
                adminWithRestrictionCheck(fragment.requireContext()) {
                    // Defaults to true when the whole-house service is unavailable.
                    val isAddDiyHome = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouseAddCardHome() ?: true
                    fragment.startActivity(Intent(fragment.requireContext(), SceneManagementActivity::class.java).apply {
                        putExtra("roomId", selectedRoomId)
                        putExtra("data", model.getCurrentScenes())
                        putExtra("roomName", getRoomName())
                        putExtra("isAddDiyHome", isAddDiyHome)
                        putExtra("defaultCheckRuleId", (data as? RoomSceneItemBean)?.sceneInRoom?.ruleId)
                    })
                    ActivityUtils.overridePendingTransition(fragment.requireActivity(), 3)
                }
            }
        }
    }

    /** A tap on a room item (the interface's name for it): devices open, scenes open, hints act. */
    override fun onRoomItemLongClick(position: Int, data: RoomItemBean) {
        when (data.type) {
            1 -> onDeviceItemClick(position, data as RoomDeviceItemBean)
            2 -> onSceneItemClick(data as RoomSceneItemBean)
            4, 5 -> onHintClick(data as RoomHintItemBean)
        }
    }

    override fun enterRoom(context: Context, roomId: Long) {
        // Routes to "room_setting" with the room id and the current home id; homeId is 0 when
        // there is no family service.
        UrlBuilder(context, "room_setting").apply {
            val homeId = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L
            params = Bundle().apply {
                putLong("roomId", roomId)
                putLong("homeId", homeId)
            }
            logHomeMix("MixRoomDevicesViewModel goToRoomSettingPage:$homeId，$roomId")
            UrlRouter.execute(this)
        }
    }

    override fun manageDevice(oid: String?) {
        val fragment = fragment ?: return
        adminWithRestrictionCheck(fragment.requireContext()) {
            val isAddDiyHome = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouseAddCardHome() ?: true
            // The style is 1 for any style other than GRID, and 0 for GRID or when the service is
            // missing.
            val style = if ((mWholeHouseService?.getRoomDeviceStyle() ?: DeviceListStyle.GRID) != DeviceListStyle.GRID) 1 else 0
            UrlRouter.execute(UrlRouter.makeBuilder(fragment.context, "device_management", Bundle().apply {
                putString("uiBeanId", oid)
                putLong("roomId", selectedRoomId)
                putString("roomName", getRoomName())
                putInt("style", style)
                putBoolean("isAddDiyHome", isAddDiyHome)
            }))
            ActivityUtils.overridePendingTransition(fragment.requireActivity(), 3)
        }
    }

    override fun getRoomId(): Long = selectedRoomId

    override fun refreshDevices() {
        // Callers may be on any thread; the refresh always runs on the UI thread.
        runOnUiThread {
            notifyDevicesChanged()
        }
    }

    /**
     * Event-bus handler that marks needsRefresh and posts an immediate non-batch refresh.
     */
    fun onEventMainThread(event: RoomDeviceRefreshEvent) {
        logHomeMix("MixRoomDevicesViewModel Room RoomDeviceRefreshEvent  ")
        needsRefresh = true
        sendRefreshMessage(batch = false, delay = 0)
    }

    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        logHomeMix("MixRoomDevicesViewModel Room HomeOnlyCardRefreshEvent  ")
        // Uses the event's own delay and, unlike RoomDeviceRefreshEvent, leaves needsRefresh
        // untouched.
        sendRefreshMessage(batch = false, delay = event.delayTime)
    }

    companion object {
    }
}
