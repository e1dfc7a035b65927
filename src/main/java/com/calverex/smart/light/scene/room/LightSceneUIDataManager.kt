/*
 * Keeps the light scene data for the current home loaded and tells the scene UI to redraw when the
 * data changes. onLogin registers the event bus, MQTT, device and home listeners, loads the cached
 * products and scenes once, and onLogout undoes this. Refresh requests all go through one
 * main-looper Handler. Code 3 fetches only the product list; any other code reloads the scene
 * list; code 1 also loads VAS info and products, syncs scenes and queries virtual groups. Results
 * end in the debounced updateDeviceListUI. A failed product fetch sets pendingRefresh, which the
 * next queryRoomData uses to run a full reload.
 */
package com.calverex.smart.light.scene.room

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.core.LightSigMeshConfigUtils
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.core.data.LightSceneVasManager
import com.calverex.smart.light.scene.core.event.ILightSceneRefreshEvent
import com.calverex.smart.light.scene.core.event.LightSceneRefreshEventModel
import com.calverex.smart.light.scene.ui.event.LightRoomSceneRefreshEventModel
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.manager.LightDpcManager
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.utils.DebounceUtil
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.sdk.device.bean.LightStandardProduct
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as a process-wide singleton; it is also registered on the SDK event bus so
 * onEventMainThread receives scene refresh events.
 */
object LightSceneUIDataManager : ILightSceneRefreshEvent {

    private const val TAG = "LightSceneUIDataManager"

    /**
     * Resolved through MicroContext on first use; the nullable cast gives null instead of throwing
     * when no service is registered under that name.
     */
    private val familyServiceLazy = lazy {
        MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
    }
    private val deviceServiceLazy = lazy {
        MicroContext.getService(AbsDeviceService::class.java.name) as AbsDeviceService?
    }

    /**
     * Lets only one onLogin at a time do the registration work, until onLogout clears it.
     */
    private val loggedIn = AtomicBoolean(false)
    private val coroutineScope = MainScope()
    private val homeProxy = HomeProxyImpl()
    /**
     * Only read and written inside main-scope coroutines, so the cache load runs once; nothing in
     * this object sets it back to false, so a later login skips the cache load.
     */
    private var cacheLoaded = false
    /**
     * Records whether registerDeviceListener actually registered, because light homes skip it and
     * unregistering must then be skipped too.
     */
    private var deviceListenerRegistered = false

    // Debounce for frequent refresh events
    private val refreshDebounce = DebounceUtil<Unit>()
    /**
     * Kept apart from refreshDebounce so that bursts of UI updates and bursts of reload requests
     * are collapsed separately.
     */
    private val updateDebounce = DebounceUtil<Unit>()

    /**
     * Set when the product list fetch fails; queryRoomData checks it to decide whether entering a
     * room should trigger a full reload.
     */
    private var pendingRefresh = false

    /**
     * Runs on the main looper and batches refresh work by message code, so callers can cancel or
     * coalesce pending work with removeMessages and hasMessages.
     */
    private val handler = Handler(
        Looper.getMainLooper(),
        Handler.Callback { msg ->
            L.i(TAG, "LightSceneHandler " + msg.what)
            // Code 3 comes from device additions and refreshes only product data, without
            // reloading scenes.
            if (msg.what == 3) {
                getLightProductList()
                return@Callback false
            }
            // Every other code reloads the scene list for the current home; success and failure
            // both redraw the UI, so the screen reflects whatever data the service now holds.
            val homeId = LightHomeUtil.getCurrentHomeId()
            val dataService = LightSceneSktUtil.getDataService()
            dataService.getLightSceneList(homeId, object : ILightSceneCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    updateDeviceListUI()
                }

                override fun onFailure(code: String, detail: String?) {
                    L.e(
                        TAG,
                        "getLightSceneList onFailure code:$code detail:$detail"
                    )
                    updateDeviceListUI()
                }
            })
            // Code 1 is the full reload, requested by queryLightSceneData and queryRoomData; it
            // also covers what codes 2 and 3 do, which is why the senders skip those codes while a
            // 1 is queued.
            if (msg.what == 1) {
                LightSceneVasManager.getInstance()
                    .requestLightingVasInfo(object : IThingLightResultCallback<ThingLightVasInfoBean?> {
                        override fun onSuccess(result: ThingLightVasInfoBean?) {
                            updateDeviceListUI()
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            "getLightSceneVasInfo onFailure code:$code detail:$detail"
                        }
                    })

                getLightProductList()
                LightSceneSktUtil.getDataService().syncLightScenes(homeId)
                queryVirtualGroups()
            }
            // Returning true tells the Handler the message was handled.
            true
        })

    private val deviceMqttListener = IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> { msg ->
        onMqttSmartEnableUpdate(msg)
    }

    private val mqttRetainListener = IThingMqttRetainChannelListener { messageBean ->
        onMqttRetainMessage(messageBean)
    }

    private val deviceListenerLazy = lazy {
        object : OnDeviceServiceListener {
            /**
             * Device additions are coalesced: each one cancels a queued code 3 and queues a new
             * one a second later. For example, three adds 400 ms apart produce one product fetch,
             * about one second after the last add.
             */
            override fun onDevicesAdd(devicesIds: List<String>, roomRelationChanged: Boolean) {
                L.e(TAG, "---> registerDeviceListener onDevicesAdd $roomRelationChanged")
                // Additions that only change room relations do not change the set of products, so
                // they are ignored.
                if (!roomRelationChanged) {
                    handler.removeMessages(3)
                    // A queued full reload already fetches products, so no code 3 is added while
                    // code 1 is pending.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(3, 1000)
                    }
                }
            }

            override fun onDeviceRemoved(devId: String) {}

            override fun onGroupDissolved(groupId: Long) {}

            override fun onShareFamilyRemoved() {}

            override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>) {}

            override fun onShareGroupChanged(groupBeans: List<GroupBean>) {}

            override fun onDeviceNameChanged(devId: String, newName: String) {}

            override fun onGroupAdd(groupId: Long) {}

            override fun onGroupNameChanged(groupId: Long, newName: String) {}
        }
    }

    /**
     * When a home is added, its details are fetched and its room lights are refreshed; an error in
     * the detail fetch is dropped.
     */
    private val homeChangeListener = object : IThingHomeChangeListener {
        override fun onHomeAdded(homeId: Long) {
            L.i(TAG, "home add: homeId = $homeId")
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    bean?.let { refreshRoomLights(it) }
                    // This queries virtual groups for the current home from LightHomeUtil, not for
                    // the homeId that was just added.
                    queryVirtualGroups()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
        }

        override fun onHomeRemoved(homeId: Long) {}

        override fun onServerConnectSuccess() {}

        override fun onHomeInfoChanged(homeId: Long) {}

        override fun onHomeInvite(homeId: Long, homeName: String?) {}

        override fun onSharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) {}

        override fun onSharedGroupList(sharedGroupList: MutableList<GroupBean>?) {}
    }

    // Scene features are on for whole-house homes or light homes
    fun isSceneSupported(): Boolean {
        // If no whole-house service is available, this counts as not supported.
        val isSupportWholeHouse = serviceOf(AbsWholeHouseService::class).let {
            it?.isSupportWholeHouse() ?: false
        }

        val isSupportLightHome = LightHomeUtil.isLightHome()
        return isSupportWholeHouse || isSupportLightHome
    }

    /**
     * Does nothing unless scenes are supported; compareAndSet makes a repeated login a no-op until
     * logout.
     */
    fun onLogin() {
        if (!isSceneSupported()) return
        if (loggedIn.compareAndSet(false, true)) {
            L.i(TAG, ">>>>>>>>>> onLogin")

            // Registering on the event bus is what lets onEventMainThread receive
            // LightSceneRefreshEventModel.
            ThingSdk.getEventBus().register(this)

            registerMqttMessages()
            registerDeviceListener()
            registerHomeChangeListener()

            // Load cached products and scene list
            loadLightSceneCacheOnce()

            // Fetch Mesh property and check preset capability
            LightSigMeshConfigUtils.fetchLightProperty()
            LightPresetsManager.checkPresetCreatable2(null)
            loggedIn.set(true)
        }
    }

    fun onLogout() {
        // Returns early only when the manager was not logged in and scenes are unsupported. If
        // loggedIn was false but scenes are supported, the teardown still runs; the unregister
        // calls below must therefore tolerate listeners that were never added.
        if (!loggedIn.compareAndSet(true, false) && !isSceneSupported()) return

        loggedIn.set(false)

        L.i(TAG, ">>>>>>>>>> onLogout")
        ThingSdk.getEventBus().unregister(this)
        unregisterMqttMessages()
        unregisterHomeChangeListener()

        unregisterDeviceListener()
        // Drops every queued refresh message so that no reload runs for the logged-out session.
        handler.removeCallbacksAndMessages(null)
        clearVirtualGroupIds()
        // Reset local Mesh state
        LightSigMeshConfigUtils.clearState()
        LightPresetsManager.updatePresetCheckCompleted(false)
    }

    /**
     * Cancels every queued message, including delayed codes 2 and 3, and replaces them with an
     * immediate full reload; this also clears any pending retry from a failed product fetch.
     */
    fun queryLightSceneData() {
        L.i(TAG, ">>>>>>>>>> queryLightSceneData")
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(1)
        pendingRefresh = false
    }

    fun queryRoomData(roomId: Long) {
        L.i(TAG, ">>>>>>>>>> queryRoomData roomId:$roomId")

        // A full reload runs on room entry only after an earlier product fetch has failed;
        // otherwise only the mesh check below runs.
        if (pendingRefresh) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(1)
            pendingRefresh = false
        }

        // Check local Mesh support on demand
        LightSigMeshConfigUtils.checkLocalMeshSupport()
    }

    private fun queryVirtualGroups() {
        LightVirtualGroupIdListManager.getInstance()
            .query(LightHomeUtil.getCurrentHomeId())
    }

    /**
     * Converts each room id to a string and asks the light SDK to refresh those rooms; if the home
     * has no room list, nothing is requested.
     */
    private fun refreshRoomLights(homeBean: HomeBean) {
        homeBean.rooms?.map { it.roomId.toString() }?.let { roomIds ->
            ThingLightSdk.newLightHome(homeBean.homeId).refreshRoomLight(
                homeBean.homeId,
                roomIds,
                object : IThingResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        L.i(TAG, "refreshRoomLight onSuccess")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.e(
                            TAG,
                            "refreshRoomLight onError: errorCode = $errorCode, errorMessage = $errorMessage"
                        )
                    }
                })
        }
    }


    private fun registerDeviceListener() {
        // Light homes get no device listener. unregisterDeviceListener removes it only if it was added.
        if (LightHomeUtil.isLightHome()) return
        L.i(TAG, ">>>>>>>>>> registerDeviceListener")
        // The flag is set even when the device service lookup returns null; the unregister call
        // goes through the same null-safe lookup.
        getDeviceService()?.registerDeviceServiceListener(getDeviceListener())
        deviceListenerRegistered = true
    }

    private fun registerHomeChangeListener() {
        homeProxy.homeManager.registerThingHomeChangeListener(homeChangeListener)
    }


    /**
     * Listens for smart-enable updates from the device plugin, if it is present, and for
     * retained-channel messages; unregisterMqttMessages removes the same two listener instances.
     */
    private fun registerMqttMessages() {
        L.i(TAG, ">>>>>>>>>> registerMqttMsg")
        PluginManager.service(IThingDevicePlugin::class.java)
            ?.getFenriRaDeviceInstance()
            ?.registerDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, deviceMqttListener)

        ThingHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(mqttRetainListener)
    }

    private fun unregisterDeviceListener() {
        if (!deviceListenerRegistered) return
        // The flag is cleared before unregistering, so a second call returns at once.
        deviceListenerRegistered = false
        L.i(TAG, ">>>>>>>>>> unregisterDeviceListener")
        getDeviceService()?.unregisterDeviceServiceListener(getDeviceListener())
    }

    private fun unregisterHomeChangeListener() {
        homeProxy.homeManager.unRegisterThingHomeChangeListener(homeChangeListener)
    }

    private fun unregisterMqttMessages() {
        L.i(TAG, ">>>>>>>>>> unregisterMqttMsg")
        PluginManager.service(IThingDevicePlugin::class.java)
            ?.getFenriRaDeviceInstance()
            ?.unRegisterDeviceMqttListener(MQ_401_SmartEnableUpdate::class.java, deviceMqttListener)

        ThingHomeSdk.getMqttChannelInstance()
            .unRegisterMqttRetainChannelListener(mqttRetainListener)
    }

    // Load the product and scene caches once
    private fun loadLightSceneCacheOnce() {
        // The cacheLoaded check and the set both run on the main dispatcher, before the first
        // suspension, so two launches cannot both pass the check.
        coroutineScope.launch {
            if (cacheLoaded) return@launch
            L.i(TAG, ">>>>>>>>>> loadLightSceneCacheOnce")
            cacheLoaded = true

            // Load cached light products from preferences
            val products = withContext(Dispatchers.IO) {
                // A missing preference or unparsable JSON gives null, and no products are added to
                // the device manager.
                try {
                    PreferencesUtil.getString("light_product_ext")?.let {
                        JSON.parseArray(it, LightStandardProduct::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            products?.forEach { product ->
                LightThingDeviceManager.getInstance().putStandardProduct(product)
            }

            // Load scene list cache across rooms for current home
            suspendCoroutine<Unit> { continuation ->
                LightSceneDataManager.getInstance().loadSceneListFromCache(
                    LightHomeUtil.getCurrentHomeId(),
                    object : LightSceneDataManager.SceneDataListener<Boolean> {
                        // Both outcomes resume the coroutine, so a failed cache load still lets
                        // the coroutine finish.
                        override fun onSuccess(result: Boolean?) {
                            continuation.resume(Unit)
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            continuation.resume(Unit)
                        }
                    }
                )
            }
        }
    }

    // Fetch light product extras for current family devices/groups
    private fun getLightProductList() = coroutineScope.launch {
        // Collects product ids from devices and then groups, with no duplicates and in first-seen
        // order. For example, devices with products A, B, A and groups with B, C give [A, B, C]. A
        // missing current home gives null.
        val productIds = withContext(Dispatchers.Default) {
            getFamilyService()?.getCurrentHome()?.let { home ->
                val deviceList = home.deviceList
                val groupList = home.groupList
                val result = ArrayList<String>()
                if (deviceList.isNullOrEmpty().not()) {
                    deviceList.forEach {
                        it.productBean?.let { product ->
                            if (result.contains(product.id).not()) {
                                result.add(product.id)
                            }
                        }
                    }
                }
                if (groupList.isNullOrEmpty().not()) {
                    groupList.forEach {
                        it.productId?.let { productId ->
                            if (result.contains(productId).not()) {
                                result.add(productId)
                            }
                        }
                    }
                }
                result
            } ?: return@withContext null
        }

        // Nothing is fetched when the home has no products or no current home exists; the UI is
        // then not refreshed from here.
        if (productIds.isNullOrEmpty().not()) {
            ThingLightSdk.newDeviceDataCacheManager()
                ?.getLightProductList(productIds, object : IThingDataCallback<List<LightStandardProduct>> {
                    override fun onSuccess(result: List<LightStandardProduct>?) {
                        updateDeviceListUI()
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        "getLightProductList onError $errorMessage"
                        // Marks a pending refresh so that the next queryRoomData runs a full
                        // reload to retry.
                        pendingRefresh = true
                    }
                })
        } else {
            L.e(TAG, "productIds isNullOrEmpty")
        }
    }

    private fun clearVirtualGroupIds() {
        LightVirtualGroupIdListManager.getInstance().clear()
    }

    /**
     * Reads type and ruleId from the payload; the decision runs on the Default dispatcher because
     * it may scan every room's scenes, and the follow-up work happens back on the main scope.
     */
    private fun onMqttSmartEnableUpdate(msg: MQ_401_SmartEnableUpdate?) {
        val data = msg?.data
        if (data == null) return
        val json = JSON.toJSONString(data)
        "mqtt data:$json"
        val type = data.getString("type")
        val ruleId = data.getString("ruleId")
        coroutineScope.launch {
            val needRefresh = withContext(Dispatchers.Default) {
                shouldRefresh(type, ruleId)
            }

            // Refresh scene UI depending on rule type
            if (needRefresh) {
                L.i(TAG, "MQ_401_SmartEnableUpdate")
                scheduleRefreshList()
                // Presets are re-queried half a second after the refresh is scheduled.
                Handler(Looper.getMainLooper()).postDelayed({
                    LightPresetsManager.queryTemplateList()
                }, 500)
            }
        }
    }

    /**
     * Additions and updates of simple rules always need a refresh. A deletion needs one only if
     * some room's scene has that actualRuleId. For example, ruleId "r1" that matches no scene
     * gives false. Unknown types and a null room list also give false.
     */
    private fun shouldRefresh(
        type: String?,
        ruleId: String?
    ): Boolean {
        return when (type) {
            "add-simple",
            "update-simple" -> true
            "delete-simple" -> {
                LightSceneSktUtil.getDataService().roomList?.any { room ->
                    room.sceneList?.any { scene -> scene.actualRuleId == ruleId } == true
                } ?: false
            }
            else -> false
        }
    }

    private fun onMqttRetainMessage(messageBean: MqttMessageBean?) {
        // Only messages whose protocol equals 69 are handled; all others are ignored.
        if (messageBean != null && messageBean.protocol == 69) {
            val json: String = JSON.toJSONString(messageBean)
            try {
                val data = messageBean.data
                // Room name updates are ignored, so renaming a room does not reload scenes.
                if ((data?.get("data") as? JSONObject)
                        ?.getString("eType") == "ROOM_NAME_UPDATE"
                ) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.e("LightRoomDSLFragment", e.localizedMessage)
            }
            // Retained messages are coalesced into one scene-list reload one second after the last
            // of them, unless a full reload is already queued.
            handler.removeMessages(2)
            if (handler.hasMessages(1).not()) {
                handler.sendEmptyMessageDelayed(2, 1000L)
            }
        }
    }

    // Backing property for device listener
    @get:JvmName("deviceListenerValue")
    private val deviceListener: OnDeviceServiceListener by deviceListenerLazy

    /**
     * The JvmName on the delegated property's getter keeps it from clashing on the JVM with this
     * function of the same name and signature; the same applies to the two accessors below.
     */
    private fun getDeviceListener(): OnDeviceServiceListener = deviceListener

    // Backing property for device service
    @get:JvmName("deviceServiceValue")
    private val deviceService: AbsDeviceService? by deviceServiceLazy

    private fun getDeviceService(): AbsDeviceService? = deviceService

    // Backing property for family service
    @get:JvmName("familyServiceValue")
    private val familyService: AbsFamilyService? by familyServiceLazy

    private fun getFamilyService(): AbsFamilyService? = familyService

    // Debounced refresh scheduler
    private fun scheduleRefreshList() {
        // Repeated calls are debounced into one immediate code 2. Any queued code 2 is dropped
        // first, and none is sent while a full reload is pending.
        refreshDebounce.debounce {
            handler.removeMessages(2)
            if (handler.hasMessages(1).not()) {
                handler.sendEmptyMessage(2)
            }
        }
    }

    /**
     * Called from many data callbacks; the debounce turns a burst of completions into one redraw.
     * With DPC enabled the room scene screen is told through the live bus; otherwise the device
     * list service refreshes.
     */
    fun updateDeviceListUI() {
        L.i(TAG, "Scene Data updateDeviceListUI isDpc:${LightDpcManager.isDpcEnabled()}")
        L.i("SceneSave", "Update device list UI")

        updateDebounce.debounce {
            if (LightDpcManager.isDpcEnabled()) {
                L.w(TAG, "LightRoomSceneRefreshEventModel post")
                ThingLiveBus.of(LightSceneEvent::class.java).refresh()
                    .send(LightRoomSceneRefreshEventModel())
            } else {
                L.w(TAG, "AbsDeviceListService updateUI")
                val service = serviceOf(AbsDeviceListService::class)
                service?.refreshDeviceList()
            }
        }
    }

    /**
     * Scene changes reported on the event bus reload the scene list through the same debounced
     * path that MQTT updates use.
     */
    override fun onEventMainThread(model: LightSceneRefreshEventModel) {
        L.i(TAG, ">>>>>>>>>> LightSceneRefreshEventModel")
        L.i("SceneSave", "Received LightSceneRefreshEvent")
        scheduleRefreshList()
    }

}
