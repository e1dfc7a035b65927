/*
 * Coordinates a device list's setup and sends UI events on to registered listeners. init waits for
 * the lifecycle owner's create event, then initDeviceList prepares the initialize service and
 * builds a pending provider notification. That notification runs at once if setConfigBuilder has
 * already been called; otherwise it is posted to the main thread when setConfigBuilder arrives,
 * and pendingAction and configReady carry that handoff. The add and remove methods feed lazily
 * created listener managers, which receive the forwarded scroll, room, visibility and data-apply
 * callbacks. Room, style and config queries read the current DeviceInfoHolder or the initialize
 * service.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.manager.DevListViewChangeListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class DeviceListService : AbsDeviceListService() {

    companion object {
        private fun notifyDeviceListCreated(
            service: DeviceListService,
            context: Context,
            owner: LifecycleOwner,
            instanceCount: Int
        ) {
            service.initDeviceList(context, owner, instanceCount)
        }

        /**
         * Announces the provider with a ProviderState holding the context, owner, config and
         * instance count, then sets up the data service for the first instance only.
         */
        private fun notifyProviderCreated(
            service: AbsHomeCommonLogicService,
            context: Context,
            owner: LifecycleOwner,
            deviceListService: DeviceListService,
            instanceCount: Int
        ) {
            service.sendBlockEvent(
                "device_list_provider_created",
                ProviderState(
                    context,
                    owner,
                    deviceListService.deviceListConfig,
                    instanceCount
                )
            )
            // An instanceCount of 1 or lower initializes the data service; with 2 or more the
            // event is still sent but initialize is skipped.
            if (instanceCount <= 1) {
                // Nothing happens here when no AbsDeviceDataService is registered.
                serviceOf<AbsDeviceDataService>()?.initialize(
                    context,
                    deviceListService.deviceListConfig,
                    owner
                )
            }
        }

        private fun runPendingAction(deviceListService: DeviceListService) {
            // Runs the waiting action once and clears it, so a later post from setConfigBuilder
            // fires nothing twice.
            deviceListService.pendingAction?.run()
            deviceListService.pendingAction = null
        }
    }

    // UI 刷新调度者
    private var uiUpdater: IUIUpdater? = null
    /**
     * Holds the provider notification built by initDeviceList until the config is ready; it is
     * null when nothing is waiting or the notification has already run.
     */
    private var pendingAction: Runnable? = null
    /**
     * Set by setConfigBuilder and never reset, so any initDeviceList after the first config call
     * notifies right away.
     */
    private var configReady: Boolean = false

    /**
     * Each listener manager is created on first use, so a kind that is never registered or
     * dispatched builds no manager.
     */
    private val scrollListenerManager: ScrollListenerManager by lazy {
        ScrollListenerManager()
    }

    private val containerVisibilityHandler: ContainerVisibilityHandler by lazy {
        ContainerVisibilityHandler()
    }

    private var deviceInfoHolder: DeviceInfoHolder? = null


    private val roomChangeListenerManager: RoomChangeListenerManager by lazy {
        RoomChangeListenerManager()
    }

    private val dataApplyListenerManager: DataApplyListenerManager by lazy {
        DataApplyListenerManager()
    }

    private val devListViewChangeListenerManager: DevListViewChangeListenerManager by lazy {
        DevListViewChangeListenerManager()
    }

    /**
     * Without an AbsHomeCommonLogicService nothing is queued and neither block event is sent,
     * though DeviceListLogic is still attached and prepare is still called.
     */
    private fun initDeviceList(context: Context, owner: LifecycleOwner, instanceCount: Int) {
        DeviceListLogic().attach(context, owner)
        logInfo("DeviceListService => onDeviceListCreated")
        serviceOf<AbsDeviceInitializeService>()?.prepare()
        val commonLogicService = serviceOf<AbsHomeCommonLogicService>()
        if (commonLogicService != null) {
            // Captures this call's context, owner and instanceCount for a later run from
            // setConfigBuilder; a second call before that run replaces the waiting action.
            pendingAction = Runnable {
                notifyProviderCreated(
                    commonLogicService,
                    context,
                    owner,
                    this@DeviceListService,
                    instanceCount
                )
            }
            // Config already set: announce the service first, then run the provider notification
            // right below. Otherwise the notification waits for setConfigBuilder, which posts it.
            if (configReady) {
                logInfo("DeviceListService => init after provider created")
                // The service-created event goes out only on this path; when the provider
                // notification is deferred, setConfigBuilder runs it without sending this event.
                commonLogicService.sendBlockEvent(
                    "device_list_service_created",
                    DeviceListConfig.Builder()
                )
                pendingAction?.run()
                pendingAction = null
            } else {
                logInfo("DeviceListService => pipeline not init, wait...")
            }
        }
    }

    /**
     * Setup waits for the owner's create event; androidx replays missed events to a new observer,
     * so an owner already past CREATED calls onCreate right away.
     */
    override fun init(
        context: Context,
        owner: LifecycleOwner,
        listeners: ListenersHolder,
        instanceCount: Int
    ) {
        owner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                logInfo(("DeviceListService => onCreate, instance:") + instanceCount)
                notifyDeviceListCreated(this@DeviceListService, context, owner, instanceCount)
            }
        })
    }

    override fun addContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.addListener(listener)
    }

    override fun removeContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.removeListener(listener)
    }

    /**
     * Besides storing the holder, this makes dataApplyListenerManager the holder's data-apply
     * listener, so its callbacks reach everyone added through addDeviceDataApplyListener; passing
     * null only clears the reference.
     */
    override fun setDeviceInfoHolder(deviceInfoHolder: DeviceInfoHolder?) {
        this.deviceInfoHolder = deviceInfoHolder
        deviceInfoHolder?.getListenersHolder()?.setDataApplyListener(dataApplyListenerManager)
    }

    override fun setUIUpdater(uiUpdater: IUIUpdater?) {
        this.uiUpdater = uiUpdater
    }

    override fun addDeviceDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.addListener(listener)
    }

    override fun removeDeviceDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.removeListener(listener)
    }

    override fun addRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.addListener(listener)
    }

    override fun removeRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.removeListener(listener)
    }

    override fun refreshDeviceList() {
        // Does nothing until setUIUpdater supplies an updater.
        uiUpdater?.updateUI(false)
    }

    override fun addDevListViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.addListener(listener)
    }

    override fun removeDevListViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.removeListener(listener)
    }


    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.addListener(listener)
    }


    override fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.removeListener(listener)
    }

    override fun getDeviceListConfig(): DeviceListConfig {
        // Asks for a new builder on each call and throws NullPointerException if no
        // AbsDeviceInitializeService is registered; getCurrentConfig below returns null in that
        // case instead.
        return serviceOf<AbsDeviceInitializeService>()!!.createConfigBuilder().config
    }

    override fun getCurrentConfig(): DeviceListConfig? {
        return serviceOf<AbsDeviceInitializeService>()?.createConfigBuilder()?.config
    }

    override fun getCurrentRoom(): IRoomUIBean? {
        return deviceInfoHolder?.getRoomBean()
    }

    override fun hasRooms(): Boolean {
        // Returns false when there is no holder or the holder has no style manager.
        return deviceInfoHolder?.getStyleManager()?.hasRooms() ?: false
    }

    override fun setRooms(roomBeans: List<IRoomUIBean>) {
        roomChangeListenerManager.notifyRoomListChanged(roomBeans)
    }

    /**
     * Scroll callbacks must arrive on the main thread, or ScrollListenerManager throws
     * IllegalStateException.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollListenerManager.dispatchScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListenerManager.dispatchScrolled(recyclerView, dx, dy)
    }

    override fun release() {
        // Releases only the style manager; registered listeners and the stored holder stay in
        // place.
        deviceInfoHolder?.getStyleManager()?.release()
    }

    override fun setConfigBuilder(config: DeviceListConfig.Builder) {
        logInfo(
            ("DeviceListService => setDeviceConfigBuilder pendingAction is null:") + (pendingAction == null)
        )
        configReady = true
        // Posting runs the action on a later main-loop turn rather than inside this call.
        // runPendingAction reads pendingAction only when it runs, so if setConfigBuilder is called
        // twice before the first post runs, two posts are queued and the second finds null and
        // does nothing.
        if (pendingAction != null) {
            Handler(Looper.getMainLooper()).post { runPendingAction(this) }
        }
    }

    /**
     * Logs the new state and passes it unchanged to every visibility listener.
     */
    override fun setContainerVisible(visible: Boolean) {
        logInfo(("DeviceListService => containerVisible:") + visible)

        containerVisibilityHandler.notifyVisibilityChanged(visible)
    }
}
