/*
 * Loads the current home's devices, groups and rooms through the home SDK, turns them into list
 * items and rooms, and hands them to registered listeners on the main thread. initialize stores
 * the config and calls load. load asks the cloud for the home detail and, on error, falls back to
 * the SDK's cached lists. Both paths end in apply, which builds the items on the side and swaps
 * them into the shared container inside a main-thread post, then sets ready and notifies. The
 * config's minor repositories run at each load and fill the container's items at each
 * notification.
 */
package com.calverex.smart.device.list.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.listener.IDeviceDataListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device data service: loads the current home's devices, groups and rooms through the home
 * SDK, keeps them as the list's UI items (keyed by their item ids) and tells the registered
 * callbacks and listeners when they are ready.
 */
@ThingService
class DeviceListDataService : AbsDeviceDataService() {

    /**
     * apply's container swap and requestDeviceList's cloud results are posted through this handler
     * onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lists iterate over a snapshot, so a callback that registers or removes itself
     * during a notification does not disturb the loop.
     */
    private val readyCallbacks = CopyOnWriteArrayList<OnDeviceDataReadyCallback>()
    private val dataListeners = CopyOnWriteArrayList<IDeviceDataListener>()
    private val mapperListeners = CopyOnWriteArrayList<OnDataMapperListener<DeviceBean>>()
    /**
     * Keyed by the state class given to registerMinorDataStateListener.
     */
    private val minorListeners = ConcurrentHashMap<Class<*>, CopyOnWriteArrayList<IMinorDataStateChangeListener<*>>>()
    /**
     * Per state class, the value last stored for each item id by updateItemState.
     */
    private val minorStates = ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, Any>>()
    /**
     * A single listener: setDataUpdateListener replaces any earlier one.
     */
    private var dataUpdateListener: IDataUpdateListener? = null
    /**
     * Set by initialize and cleared when that owner is destroyed; every use is null-safe, so calls
     * made before initialize or after destroy skip the config's parts.
     */
    private var config: DeviceListConfig? = null

    /**
     * Replaced as a whole list in apply and never changed in place, so a reader on another thread
     * sees either the old list or the new one.
     */
    @Volatile
    private var devices: List<DeviceBean> = emptyList()

    @Volatile
    private var groups: List<GroupBean> = emptyList()

    /**
     * False until the first apply's posted task has filled the container; it is never set back to
     * false.
     */
    @Volatile
    private var ready = false

    @Volatile
    private var homeData = false

    /**
     * Handed out by getUIDataContainer; apply clears and refills these same map and list objects,
     * so holders of getMap see new items without fetching the container again.
     */
    private val container = object : IDeviceUIDataContainer {
        val items: MutableMap<String, HomeItemUIBean> = LinkedHashMap()
        val rooms: MutableList<RoomUIBean> = ArrayList()
        override fun getMap(): Map<String, HomeItemUIBean> = items
        override fun getRoomList(): List<RoomUIBean> = rooms
    }

    private val deviceMapper = object : IDeviceMapper<DeviceBean> {
        // Uses the config's resolver first; with no config, no resolver, or a null result, it
        // falls back to the last loaded devices.
        override fun mapDevices(dataSequence: IDeviceListDataSource): List<DeviceBean> =
            config?.dataSourceResolver?.resolveDevices(dataSequence) ?: devices

        // Ids come from ConfigUtil.getItemId, the same key apply stores items under.
        override fun mapDeviceIds(dataSequence: IDeviceListDataSource): List<String> =
            mapDevices(dataSequence).map { ConfigUtil.getItemId(it) }

        override fun isValidDevice(device: DeviceBean): Boolean = !device.devId.isNullOrEmpty()

        // A null name counts as unsupported, as does an empty one.
        override fun isSupportedDevice(device: DeviceBean): Boolean = device.name?.isNotEmpty() == true

        // Looks in the last loaded list first, then asks the SDK and the config's proxy through
        // findDeviceById.
        override fun getDeviceById(deviceId: Any?): DeviceBean? =
            devices.firstOrNull { it.devId == deviceId } ?: findDeviceById(deviceId)

        // Only String ids are looked up; any other type gives null.
        override fun findDeviceById(deviceId: Any?): DeviceBean? =
            (deviceId as? String)?.let { dataApi.getDeviceBean(it) }

        override fun getDeviceKey(device: DeviceBean): String = ConfigUtil.getClientId(device)

        override fun getDeviceTimestamp(device: DeviceBean): Long = device.time
    }

    private val dataApi = object : IDeviceDataApi {
        override fun getUIDataContainer(): IDeviceUIDataContainer = container

        // The SDK's in-memory data comes first; the config's proxy is tried only on a null result.
        override fun getDeviceBean(devId: String): DeviceBean? =
            ThingHomeSdk.getDataInstance().getDeviceBean(devId)
                ?: config?.deviceCoreProxy?.getDeviceBean(devId)

        // Resolves by the id's form: a device item id yields the device bean, and a group item id
        // (prefix plus group id) is matched against the last loaded groups. Any other id gives
        // null.
        override fun getDataById(itemId: String): Any? = when {
            ConfigUtil.isDeviceId(itemId) -> getDeviceBean(ConfigUtil.getDevId(itemId))
            itemId.startsWith(ConfigUtil.GROUP_PREFIX) ->
                groups.firstOrNull { ConfigUtil.GROUP_PREFIX + it.id == itemId }
            else -> null
        }

        // A copy, so callers can change it without touching the service's list.
        override fun getDeviceList(): MutableList<DeviceBean> = ArrayList(devices)

        override fun isReady(): Boolean = ready

        override fun hasHomeData(): Boolean = homeData

        override fun refresh() = load()

        // Neither this nor processAsyncData reloads; both only re-run the notification with
        // fromRequest false.
        override fun notifyDataChanged() = notifyDataUpdate(false)

        override fun processAsyncData() = notifyDataUpdate(false)

        // If either flag is set, the SDK's cached lists are reported at once with true. With
        // isOnlyCache the method stops there; otherwise the cloud is also asked, and its result is
        // reported on the main thread with false.
        override fun requestDeviceList(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean) {
            // Home id 0 when the family service is missing.
            val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
            if (useCache || isOnlyCache) {
                val data = ThingHomeSdk.getDataInstance()
                callback?.onSuccess(HomeListSource(homeId, data.getHomeDeviceList(homeId).orEmpty(),
                    data.getHomeGroupList(homeId).orEmpty(), data.getHomeRoomList(homeId).orEmpty()), true)
                if (isOnlyCache) return
            }
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    mainHandler.post {
                        // A null bean gives empty lists rather than an error.
                        callback?.onSuccess(HomeListSource(homeId, bean?.deviceList.orEmpty(), bean?.groupList.orEmpty(),
                            bean?.rooms.orEmpty()), false)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    mainHandler.post { callback?.onError(errorCode, errorMsg) }
                }
            })
        }

        override fun <T> updateItemState(key: Class<T>, item: HomeItemUIBean, value: Any?) {
            // getOrPut creates the per-class map on first use.
            val states = minorStates.getOrPut(key) { ConcurrentHashMap() }
            // A null value removes the item's entry, since ConcurrentHashMap does not accept null
            // values.
            if (value == null) states.remove(item.id) else states[item.id] = value
            // the minor data's holder of this kind of state (a repository of the config) takes it
            config?.minorDataRepositoryProvider?.cacheManager?.updateItem(key, item, value)
            // Runs on the caller's thread, unlike apply's posted notification.
            notifyDataUpdate(false)
        }
    }

    override fun initialize(context: Context, deviceListConfig: DeviceListConfig, lifecycleOwner: LifecycleOwner) {
        config = deviceListConfig
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Compared by identity, so destroying an older owner does not clear a config set
                // by a later initialize.
                if (config === deviceListConfig) config = null
            }
        })
        load()
    }

    override fun getDeviceDataApi(): IDeviceDataApi = dataApi

    /**
     * Each callback is added once. It is called after every load, not just the first, and is not
     * called at once when data is already ready.
     */
    override fun registerDataReadyCallback(callback: OnDeviceDataReadyCallback) {
        if (!readyCallbacks.contains(callback)) readyCallbacks.add(callback)
    }

    override fun unregisterDataReadyCallback(callback: OnDeviceDataReadyCallback) {
        readyCallbacks.remove(callback)
    }

    override fun registerDataMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        if (!mapperListeners.contains(listener)) mapperListeners.add(listener)
    }

    override fun unregisterDataMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        mapperListeners.remove(listener)
    }

    override fun <T> registerMinorDataStateListener(key: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        val list = minorListeners.getOrPut(key) { CopyOnWriteArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    override fun <T> unregisterMinorDataStateListener(key: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        minorListeners[key]?.remove(listener)
    }

    override fun setDataUpdateListener(dataUpdateListener: IDataUpdateListener) {
        this.dataUpdateListener = dataUpdateListener
    }

    override fun addDeviceDataListener(listener: IDeviceDataListener) {
        if (!dataListeners.contains(listener)) dataListeners.add(listener)
    }

    override fun removeDeviceDataListener(listener: IDeviceDataListener) {
        dataListeners.remove(listener)
    }

    /** Loads the current home's detail from the cloud; on failure uses what the home SDK holds. */
    private fun load() {
        // the minor repositories fetch their data beside the home's
        config?.minorDataRepositoryProvider?.getRepositoryList()?.forEach { it.run() }
        val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
        // Without a current home, the lists are emptied at once as a request result, so listeners
        // still get ready and an empty list.
        if (homeId == 0L) {
            apply(null, emptyList(), emptyList(), emptyList(), true)
            return
        }
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // Passing the bean makes homeData true even for a home with no devices or groups.
                apply(bean, bean?.deviceList.orEmpty(), bean?.groupList.orEmpty(), bean?.rooms.orEmpty(), true)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                val data = ThingHomeSdk.getDataInstance()
                // The fallback reports fromRequest false. With no bean, homeData is true only if
                // the cached devices or groups are non-empty.
                apply(null, data.getHomeDeviceList(homeId).orEmpty(), data.getHomeGroupList(homeId).orEmpty(),
                    data.getHomeRoomList(homeId).orEmpty(), false)
            }
        })
    }

    /**
     * Builds items and rooms on the calling thread and posts only the swap, so the main thread
     * sees the container cleared and refilled within one task.
     */
    private fun apply(home: HomeBean?, deviceList: List<DeviceBean>, groupList: List<GroupBean>,
                      roomList: List<RoomBean>, fromRequest: Boolean) {
        // Set before the post, so getDeviceList and getDataById see the new lists before the
        // container does.
        devices = deviceList
        groups = groupList
        homeData = home != null || deviceList.isNotEmpty() || groupList.isNotEmpty()
        // Mapping listeners get start, one onDataMapped per device (groups excluded), then end,
        // all before the post.
        mapperListeners.forEach { it.onMappingStart() }
        val items = LinkedHashMap<String, HomeItemUIBean>()
        deviceList.forEach { device ->
            mapperListeners.forEach { it.onDataMapped(deviceMapper, device) }
            val item = HomeItemUIBean().apply {
                id = ConfigUtil.getItemId(device)
                title = device.name
                iconUrl = device.iconUrl
                // A null online flag counts as offline.
                isOnline = device.isOnline == true
                // no Bluetooth badge: the item is online as its device is (isDeviceOnline)
                bleOnlineStatus = BleOnlineStatus.INVISIBLE
                // no quick functions: the cards show the item's sensors (getSenseInfo)
                deviceUiBeanList = ArrayList()
            }
            // A duplicate id replaces the earlier item but keeps its first position in the
            // LinkedHashMap.
            items[item.id] = item
        }
        groupList.forEach { group ->
            val item = HomeItemUIBean().apply {
                // The group prefix is what getDataById and RoomItemFilter use to recognise group
                // items.
                id = ConfigUtil.GROUP_PREFIX + group.id
                title = group.name
                iconUrl = group.iconUrl
            }
            items[item.id] = item
        }
        mapperListeners.forEach { it.onMappingEnd() }
        val rooms = roomList.map { room ->
            RoomUIBean().apply {
                id = room.roomId
                name = room.name
            }
        }
        mainHandler.post {
            container.items.clear()
            container.items.putAll(items)
            container.rooms.clear()
            container.rooms.addAll(rooms)
            // Set before notifying, so listeners that call isReady see true.
            ready = true
            notifyDataUpdate(fromRequest)
            // Ready callbacks get the raw lists; data listeners get only the signal.
            readyCallbacks.forEach { it.onDeviceDataReady(deviceList, groupList) }
            dataListeners.forEach { it.onDeviceDataReady() }
        }
    }

    /**
     * Repositories write into the live container map before the update listener reads it.
     */
    private fun notifyDataUpdate(fromRequest: Boolean) {
        // each minor repository fills the items with what it holds
        config?.minorDataRepositoryProvider?.getRepositoryList()?.forEach { it.setItems(container.items) }
        dataUpdateListener?.onDataUpdate(container, fromRequest)
    }

    /**
     * A home's device list as requestDeviceList hands it on; loading again asks for it again.
     */
    private inner class HomeListSource(
        private val homeId: Long,
        private val devices: List<DeviceBean>,
        private val groups: List<GroupBean>,
        rooms: List<RoomBean>,
    ) : IDeviceListDataSource {
        /**
         * Rooms are converted once, when the source is built.
         */
        private val roomBeans = rooms.map { room -> RoomUIBean().apply { id = room.roomId; name = room.name } }

        /**
         * Starts a new request rather than returning the stored lists.
         */
        override fun loadData(callback: IDeviceRequestCallback?, useCache: Boolean, isOnlyCache: Boolean) =
            dataApi.requestDeviceList(callback, useCache, isOnlyCache)

        override fun getRooms(): List<RoomUIBean> = roomBeans

        /**
         * Reloads the whole service, not this source's lists.
         */
        override fun refresh() = load()

        override fun getGroups(): MutableList<GroupBean> = groups.toMutableList()

        override fun getDevices(): MutableList<DeviceBean> = devices.toMutableList()

        /**
         * Shared devices and groups are always empty here.
         */
        override fun getSharedGroups(): MutableList<GroupBean> = mutableListOf()

        override fun getSharedDevices(): MutableList<DeviceBean> = mutableListOf()

        /**
         * Home id 0 means no home.
         */
        override fun hasHome(): Boolean = homeId != 0L

        override fun getHomeId(): Long = homeId
    }
}
