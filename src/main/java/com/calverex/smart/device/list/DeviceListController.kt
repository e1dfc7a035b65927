/*
 * Turns device-list UI actions into navigation, dialogs, statistics and home-page block events.
 * The data API, relation manager and room provider are looked up lazily through serviceOf, so each
 * may be null, and callers then skip that step. Navigation and dialogs need a host activity from
 * the shared ContextChain, and without one those actions return early. Adding a device passes
 * through the relation check, then shows a readiness tip or starts the activator. Card clicks,
 * switches and shortcuts are mostly forwarded as named block events to the home common logic
 * service.
 */
package com.calverex.smart.device.list

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ContextChain
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ShortCutOpen
import com.calverex.smart.device.list.api.bean.SingleDp
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IRoomDataHideTagProvider
import com.calverex.smart.device.list.api.data.IRoomDataProvider
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.manager.DeviceListRecommendViewExposureManager
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DeviceListController : IDeviceListController {

    /**
     * Resolved once, on first access; if the service is missing at that moment, the null is kept
     * for the rest of this controller's life.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi
    }

    private val relationManager: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    private val roomDataProvider: IRoomDataProvider? by lazy {
        // Used only by the hide-tag toggle, and only when it also implements
        // IRoomDataHideTagProvider.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.mockRoomProvider
    }

    private val contextChain: ContextChain by lazy { ContextChain.getInstance() }

    /**
     * Read again on every access, so it follows home switches; falls back to 0 when the relation
     * manager is unavailable.
     */
    private val homeId: Long
        get() = relationManager?.getCurrentHomeId() ?: 0L

    /**
     * Only device ids produce entries. A known device gives five keys (thingId, ownerId, homeId,
     * source, position), an unknown device gives only thingId, and any other item gives an empty
     * map.
     */
    private fun buildStatParams(item: HomeItemUIBean): MutableMap<String, String> {
        val params = hashMapOf<String, String>()

        // Any exception is swallowed so statistics never stop the click, and entries added before
        // the failure stay in the map.
        try {
            val actionId = item.id
            val isDevice = ConfigUtil.isDevice(actionId)
            if (isDevice) {
                val devId = ConfigUtil.getDevId(actionId)
                params["thingId"] = devId

                val deviceBean = dataApi?.getDeviceBean(devId)
                if (deviceBean != null) {
                    params["ownerId"] = deviceBean.ownerId
                    params["homeId"] = homeId.toString()

                    //source和position留空
                    params["source"] = ""
                    params["position"] = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            //ignore for stat
        }

        return params
    }

    private fun getString(resId: Int) = getResString(resId)


    override fun addActivity(activity: FragmentActivity) {
        contextChain.addActivity(activity)
    }

    override fun getActivity(): FragmentActivity? {
        return contextChain.getActivity()
    }

    override fun isSupportAddDevice(): Boolean {
        return relationManager?.isSupportAddDevice() ?: false
    }

    override fun onHideAllDevGoDevManager(isGrid: Boolean, currentRoom: HomeUIHideTip?) {
        openDeviceManagement(isGrid, currentRoom)
    }

    override fun onSwitchOpen(currentItem: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
            "device_card_switch_on_click",
            currentItem
        )
    }

    override fun onAddSceneClick() {
        val context = activity ?: return
        // The route runs only inside the checkRelation callback, so nothing opens when the
        // relation manager is missing or the check does not call back.
        relationManager?.checkRelation(context) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(context, "thing_add_scene")
            )
        }
    }

    override fun onAddDeviceClick() {
        onAddDeviceClick(false)
    }

    /**
     * Public, but not an interface override; also reached through onHideAllDevGoDevManager.
     */
    fun openDeviceManagement(isGridStyle: Boolean, currentRoom: HomeUIHideTip?) {
        logInfo("onHideAllDevGoDevManager ${isGridStyle},${currentRoom}")
        val context = activity ?: return
        val bundle = Bundle()
        // With no current room, roomId is 0 and roomName is null.
        bundle.putLong("roomId", currentRoom?.bean?.id ?: 0L)
        bundle.putString("roomName", currentRoom?.bean?.name)
        // Grid style is sent as 0, any other style as 1.
        bundle.putInt("style", if (isGridStyle) 0 else 1)
        bundle.putBoolean("isAddDiyHome", false)
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "device_management", bundle))
    }

    override fun onAddDeviceClick(addToCurrRoom: Boolean) {
        if (addToCurrRoom) {
            // The !! throws if the device list service is absent; a null current room is replaced
            // by a new RoomUIBean, whose id is passed on.
            val room: IRoomUIBean = serviceOf<AbsDeviceListService>()!!.getCurrentRoom()
                ?: RoomUIBean()
            onAddDeviceClick(room.id)
            return
        }
        // -1 means no room, because the Long overload attaches a room only when the id is above 0.
        onAddDeviceClick(-1L)
    }

    override fun onAddDeviceClick(roomId: Long) {
        val context = activity ?: return
        relationManager?.checkRelation(context) {
            // The tip appears only when the data API exists but is not ready; a missing API skips
            // this check and goes straight to the activator.
            if (dataApi != null && dataApi?.isReady() != true) {
                showTipDialog(
                    "",
                    tip = getString(R.string.add_device_tip),
                    confirmButtonText = getString(R.string.add_device_tip_confirm),
                    cancelButtonText = "",
                    cancelable = false
                )
            } else {
                StatUtil.event("4TJGW9Cbq4CEQfEsUNi1M")
                // Discovery state is reset before each activator start.
                ActivatorDiscoverManager.reset()
                // An id of 0 or below, such as the -1 from the Boolean overload, starts the
                // activator without a room bundle.
                if (roomId > 0) {
                    ThingDeviceActivatorManager.startActivatorWithBundle(context, Bundle().apply {
                        putLong("roomId", roomId)
                    })
                } else {
                    ThingDeviceActivatorManager.startActivator(context)
                }
            }
        }
    }

    /**
     * Shown only while the activity exists and is neither destroyed nor finishing. The default
     * callbacks do nothing, so the add-device tip simply closes.
     */
    private fun showTipDialog(
        title: String,
        tip: String,
        confirmButtonText: String,
        cancelButtonText: String,
        cancelable: Boolean,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        activity?.run {
            if (!this.isDestroyed && !isFinishing) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    title,
                    tip,
                    confirmButtonText,
                    cancelButtonText,
                    cancelable,
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            onConfirm()
                        }

                        override fun onCancelClick() {
                            onCancel()
                        }
                    }
                )
            }
        }
    }


    override fun onDeviceSceneClick(uiItemBean: HomeItemUIBean) {
        val context = activity ?: return
        val sceneBean = uiItemBean.sceneRecommendUIBean
        // Items without a scene recommendation are ignored completely, and no exposure click is
        // recorded for them.
        if (sceneBean != null) {
            // The same session id goes to createSceneFromRecommend and to onRecommendClick, which
            // links the creation to the recommendation click.
            val sessionId = RandomStringGenerator.generate()
            val sceneRecommendService = serviceOf<SceneRecommendService>()
            if (sceneRecommendService != null) {
                val recommendSceneData = DeviceRecommendScene.RecommendSceneData().apply {
                    recommendId = sceneBean.sceneId
                    name = sceneBean.name
                    libraryId = sceneBean.libraryId
                    recommendSource = sceneBean.recommendSource
                    jumpType = sceneBean.jumpType
                    jumpUrl = sceneBean.jumpUrl
                }
                sceneRecommendService.createSceneFromRecommend(
                    context,
                    null,
                    recommendSceneData,
                    sessionId,
                    null
                )
            }

            // These exposure clicks are recorded even when the scene service is missing and no
            // scene is created.
            DeviceListViewExposureManager.getInstance().onSceneClick(uiItemBean)
            DeviceListRecommendViewExposureManager.getInstance().onRecommendClick(uiItemBean, sessionId)
        }
    }

    override fun onShowUsefulTools(currentItem: HomeItemUIBean) {
        StatUtil.event("6dfa046915ea3795c8b7c349e0ed380d")
        DeviceListViewExposureManager.getInstance().onItemEvent(currentItem.id, "showQuickDp", "")
        // Flips the quick-shortcut panel: the new state is the inverse of isShowAllSubItems,
        // stored under ShortCutOpen. For example, when sub-items are shown, false is written.
        dataApi?.updateItemState(
            ShortCutOpen::class.java,
            currentItem,
            !currentItem.isShowAllSubItems
        )
    }

    override fun onItemClick(currentItem: HomeItemUIBean) {
        DeviceListViewExposureManager.getInstance().onItemEvent(currentItem.id, "open_rnpage", "")
        // Both statistics events are sent before the block runs; for non-device items the params
        // map is empty.
        StatUtil.eventWithParams(
            "thing_sxxq7bs57gesyk7d5r9npvoga8jfs6if",
            buildStatParams(currentItem)
        )
        StatUtil.event("4f3nbUVR1c9H3ofCcpRen")
        // Opening the device page is left to the home-page block, which receives only the item id.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_device_click",
            Bundle().apply {
                putString("id", currentItem.id)
            }
        )
    }

    override fun onItemLongPressed(currentItem: HomeItemUIBean) {
        // Uses the same id-only bundle shape as the click, under the long-press block name.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "device_card_long_press",
            Bundle().apply {
                putString("id", currentItem.id)
            }
        )
    }


    override fun onDeviceShortcutsClick(
        currentItem: HomeItemUIBean,
        currentShortcut: ClientDpUiBean
    ) {
        // The shortcut and its card are wrapped together in SingleDp, so the receiver gets both in
        // one event.
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
            "device_card_dp_click",
            SingleDp(currentShortcut, currentItem)
        )
    }

    override fun onDeviceShortcutsBottomDialog(currentItem: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
            "device_card_show_dp_controller",
            currentItem
        )
    }

    override fun onShareDevManagerClick() {
        val context = activity ?: return
        val bundle = Bundle()
        // Fixed values for the friend route; homeId may be 0 if no home is available.
        bundle.putInt("receive share type", 1000)
        bundle.putLong("homeId", homeId)
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "friend")
                .putExtras(bundle)
        )
    }

    override fun onSwitchClose(currentItem: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
            "device_card_switch_off_click",
            currentItem
        )
    }

    override fun onSwitchClick(uiItemBean: HomeItemUIBean) {
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
            "device_card_switch_click",
            uiItemBean
        )
    }

    override fun onShowOrHideDevTag(currentRoom: HomeUIHideTip?) {
        logInfo("onShowOrHideDevTag ${currentRoom?.toString()} ")
        // Does nothing unless a room is given and the provider supports hide tags.
        if (currentRoom != null && roomDataProvider is IRoomDataHideTagProvider) {
            // The flipped state is saved first, then copied onto the in-memory room, then the list
            // is refreshed so it redraws.
            val newOpen = !currentRoom.isOpen
            (roomDataProvider as IRoomDataHideTagProvider).saveDevOpen(currentRoom.bean.id, newOpen)
            //改变内存
            val uiBeans =
                dataApi?.getUIDataContainer()?.getRoomList()
            // If the room is not in the UI container, only the saved value changes before the
            // refresh.
            val room = uiBeans?.find { bean -> bean.id == currentRoom.bean.id }
            room?.setDevOpen(newOpen)
            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }

    companion object
}
