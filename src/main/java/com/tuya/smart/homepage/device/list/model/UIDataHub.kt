/*
 * Keeps one home's device and group list UI state in step with device, group, room, relation, OTA
 * and warning events, and publishes it as LiveData. Most events call refreshData, which feeds an
 * Rx stream throttled to the last event in each 500 ms window. Its subscriber fetches the current
 * home bean and calls updateHomeUiCache, which rebuilds the room list and has DeviceDataManager
 * refresh before posting the item list from a SmartExecutor thread. Single-device or single-group
 * changes patch the cache and post at once, and warning events go through a 5 second sample
 * stream. Construction resolves the services first, then init registers everything against them.
 */
package com.tuya.smart.homepage.device.list.model

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.patch.AbsFamilyServiceDeviceBizPropListDecorator
import com.tuya.smart.commonbiz.api.family.patch.OnFamilyDetailPatchExObserver
import com.calverex.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homepage.repo.api.IHomeDevListRepo
import com.tuya.smart.homepage.repo.proxy.IProxy
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import unnamed.DeviceCacheManager
import unnamed.DeviceDataManager
import unnamed.DeviceGroupManager
import unnamed.DeviceListCallback
import unnamed.DeviceSceneRecommandUpdateEventModel
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import unnamed.HomeDetailCallback
import androidx.lifecycle.MutableLiveData
import unnamed.R
import unnamed.RoomBeanConverter
import com.calverex.smart.api.MicroContext
import unnamed.SingletonHolder
import com.calverex.smart.framework.pipeline.SmartExecutor
import unnamed.WarnUpdateEventModel

class UIDataHub(private val context: Context) : IUIDataHub,
    IUIDataLifecycle {
    /**
     * Label of the synthetic all-devices room that addAllDeviceRoom puts at the head of
     * roomUIBeans.
     */
    private val allDeviceName: String = context.getString(R.string.ty_all_device)
    /**
     * Rebuilt in place by every successful updateHomeUiCache; getRoomList hands out this same list
     * object, so holders see it cleared and refilled.
     */
    private val roomUIBeans: MutableList<RoomUIBean> =  ArrayList()
    private val uiBeanLiveDataLazy: Lazy<MutableLiveData<List<HomeItemUIBean>>> = lazy {
        MutableLiveData<List<HomeItemUIBean>>().apply {
        }
    }
    private val uiBeanState: MutableLiveData<List<HomeItemUIBean>>
        get() = uiBeanLiveDataLazy.value
    /**
     * Reading uiBeanState here forces the lazy during construction, so this read-only view and
     * uiBeanState are the same MutableLiveData instance.
     */
    private val uiBeanLiveData: LiveData<List<HomeItemUIBean>> = uiBeanState
    /**
     * DeviceDataManager.getInstance() runs on the first read of homeDataCache rather than at
     * construction.
     */
    private val homeDataCacheLazy: Lazy<DeviceDataManager> =
        lazy { DeviceDataManager.getInstance() }

    /**
     * Invoked with the current family once bindFamilyPatch resolves it; registers this hub for
     * upgrade, room and relation events on that home's proxy.
     */
    private val familyGetter: OnCurrentFamilyGetter = object : OnCurrentFamilyGetter {
        override fun onCurrentFamilyInfoGet(homeId: Long, homeName: String?) {
            registerUpgradeListener(homeId)
            // 监听房间变化
            registerRoomListener(homeId)
            registerRelationListener(homeId)
        }
    }

    /**
     * Receives infrared sub-device show/hide changes from the device service's infrared display
     * manager, set up in init.
     */
    private val displaySettingsListener =
        object : OnInfraredSubDevDisplaySettingsListener {

            override fun onDisplayChanged(homeId: Long?, gwId: String?, shown: Boolean?) {
                TAG.let {
                    val msg = "onDisplaySettingsChanged, homeId: $homeId, gwId: $gwId, shown: $shown"
                }
                // Acts only when the event's home matches the current family; a null homeId, or a
                // missing decorator, falls through to the error log.
                if (homeId != null && familyDecorator?.getCurrentFamilyId() == homeId) {
                    refreshDevListDisplay(familyDecorator?.getCurrentHome(), shown)
                } else {
                    L.e(TAG, "Params{homeId} is illegal, not equal to currentHomeId.")
                }
            }

            override fun onDisplayFailed(homeId: Long?, gwId: String?) {
                TAG.let {
                    val msg = "onDisplaySettingsRemoved, homeId: $homeId, gwId: $gwId"
                }
            }

            /**
             * **刷新设备列表快捷卡片的显示或隐藏**
             *
             * @param homeBean 家庭Bean实体对象
             * @param shown 是否显示
             */
            private fun refreshDevListDisplay(homeBean: HomeBean?, shown: Boolean?) {
                val msg = "refreshDevListDisplay, homeName: ${homeBean?.name ?: ""}"

                // Rebuilds the whole UI cache from the current home; a null home or homeId of 0
                // makes updateHomeUiCache return false and an error is fanned out to every
                // callback.
                val updated = updateHomeUiCache(homeBean) {
                    TAG.let {
                        val msg2 = "refreshDevListDisplay, afterUICacheUpdated"
                    }
                }
                if (!updated) {
                    resultDispatcher.onError(
                        9093.toString(),
                        "11100123"
                    )
                }
            }
        }

    /**
     * Receivers of results that resultDispatcher fans out, always on the main thread.
     */
    private val callbacks: MutableList<ITuyaHomeResultCallback> = ArrayList<ITuyaHomeResultCallback>()

    /**
     * Fans out each load result or error to every registered callback; HomeDetailCallback
     * subclasses get onDetailLoaded with the same-home flag, others get plain onSuccess, and an
     * exception from one callback is logged without stopping the rest.
     */
    private val resultDispatcher: HomeDetailCallback =
        object : HomeDetailCallback() {
            override fun onDetailLoaded(homeBean: HomeBean?, isSameHome: Boolean) {
                dispatchOnMain(Runnable {
                    for (callback in callbacks) {
                        try {
                            if (callback is HomeDetailCallback) {
                                callback.onDetailLoaded(homeBean, isSameHome)
                            } else {
                                callback.onSuccess(homeBean)
                            }
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                        }
                    }
                })
            }

            override fun onError(code: String?, errMsg: String?) {
                dispatchOnMain(Runnable {
                    for (callback in callbacks) {
                        try {
                            callback.onError(code, errMsg)
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                        }
                    }
                })
            }

            // Runs inline when called on the main thread; otherwise it posts the task to the main
            // looper.
            fun dispatchOnMain(task: Runnable) {
                val currentThread = Thread.currentThread()
                val mainThread = Looper.getMainLooper().getThread()
                if (currentThread === mainThread) {
                    task.run()
                } else {
                    // Off the main thread the task is queued, so the caller returns before any
                    // callback has run.
                    AndroidSchedulers.mainThread().scheduleDirect(task)
                }
            }
        }

    /**
     * Resolved from MicroContext in init and nullable, which is why calls through these fields are
     * null-safe.
     */
    private var familyDecorator: AbsFamilyServiceDeviceBizPropListDecorator? = null
    private var deviceService: AbsDeviceService? = null
    private var devListRepo: IHomeDevListRepo? = null

    /**
     * Subscriptions created by subscribeCacheUpdates and subscribeWarnings during init.
     */
    var throttleDisposable: Disposable? = null
    var sampleDisposable: Disposable? = null

    private var patchObserver: PatchObserver? = null

    private var warningListener: OnWarningListener? = null

    private var updateListener: OnUpdateDataListener? = null

    /**
     * The emitter is wired to warningListener only when the stream is subscribed, so warnings
     * arriving earlier find a null listener and are dropped. sample(5000) emits only the latest
     * item per 5 s window on the main thread: ten warnings in 2 s give one refresh. The refresh is
     * skipped while the UI list is empty; otherwise the cache is refreshed with a null home bean
     * and the list posted once that completes.
     */
    fun subscribeWarnings(): Disposable? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<String> ->
            setWarningListener(object : OnWarningListener {
                override fun onWarning() {
                    emitter.onNext("warn")
                }
            })
        }).sample(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<String> {
                val uiBeans = homeDataCache.getUiBeanList()
                if (!uiBeans.isEmpty()) {

                    homeDataCache.refreshHomeCache(null) {
                        SmartExecutor.getInstance().execute(java.lang.Runnable {
                            L.e("HlmHomeData", "WarnUpdateEventModel....")
                            postUiBeanValue()
                        })
                    }
                }
            })
    }

    /**
     * postValue may be called from any thread; LiveData delivers on the main thread, and several
     * posts before delivery collapse to the last one. The posted value is the cache's own list
     * object.
     */
    private fun postUiBeanValue() {
        SmartExecutor.getInstance().execute { uiBeanState.postValue(homeDataCache.getUiBeanList()) }
    }

    interface OnWarningListener {
        fun onWarning()
    }

    /**
     * Services are looked up before init() runs because init registers this hub with them.
     */
    init {
        familyDecorator =
            MicroContext.getService(
                AbsFamilyServiceDeviceBizPropListDecorator::class.java.name
            ) as AbsFamilyServiceDeviceBizPropListDecorator?

        deviceService = MicroContext.getService(
            AbsDeviceService::class.java.name
        )  as AbsDeviceService?
        devListRepo = DeviceGroupManager.getRepo(0) as IHomeDevListRepo
        init()
    }

    /**
     * Registration order: device status callbacks, device service listener, family patch, then the
     * two Rx streams. Any refreshData before the cache stream subscribes finds updateListener null
     * and does nothing.
     */
    private fun init() {
        // 注册设备列表状态回调
        registerDeviceCallbacks()
        // 注册设备列表变化的监听
        registerDeviceListener()
        // 绑定家庭补充信息一体化
        bindFamilyPatch()

        sampleDisposable = subscribeWarnings()

        throttleDisposable = subscribeCacheUpdates()

        deviceService?.getInfraredDisplayManager()?.setDisplaySettingsListener(displaySettingsListener)
        familyDecorator?.also {
            // Kept in a field so onBatchStatusChanged can register the same observer again after
            // clearing all of them.
            patchObserver = PatchObserver()
            it.registerPatchObserver(patchObserver!!)
        }
        // Enables the two onEvent overloads below to receive bus events.
        ThingSdk.getEventBus().register(this)
    }

    private  fun registerRoomListener(homeId: Long) {
        // If the repo or the proxy's value is null, no room listener is registered for this home.
        val proxy = devListRepo?.let { it.getProxy(homeId) as IProxy<IThingHome> }
        proxy?.value?.registerHomeDeviceRoomInfoListener(this)
    }

    private fun registerDeviceListener(){
        deviceService?.registerServiceListener(this)
    }

    private fun registerRelationListener(homeId: Long) {
        L.e("UIDataHub", "updateCache")
        val proxy = devListRepo?.let { it.getProxy(homeId) as IProxy<IThingHome> }
        proxy?.value?.registerHomeRelationUpdateListener(this)
    }

    private fun registerUpgradeListener(homeId: Long) {
        val proxy = devListRepo?.let { it.getProxy(homeId) as IProxy<IThingHome> }
        proxy?.value?.registerUpgradeStatusListener(this)
    }

    /**
     * Relation and room add/delete changes go through the throttled full rebuild rather than
     * patching the cache.
     */
    override fun onRelationUpdate() {
        refreshData()
    }

    override fun onRoomAdd(name: String?, roomId: Long?) {
        refreshData()
    }

    override fun onRoomDelete(name: String?, roomId: Long?) {
        refreshData()
    }

    /**
     * Refreshes just this group in the cache and posts immediately, without the 500 ms throttle.
     */
    override fun onGroupInfoUpdate(groupId: Long) {
        L.i(TAG, "onGroupInfoUpdate, groupId: $groupId")
        homeDataCache.groupManager?.refreshInformation(groupId)
        postUiBeanValue()
    }

    override fun onGroupRoomInfoUpdate(onGroupRoomInfoUpdate: Long?) {
        L.i(TAG, "onGroupRoomInfoUpdate, groupId: $onGroupRoomInfoUpdate")
        homeDataCache.groupManager?.refreshInformation(onGroupRoomInfoUpdate)
        postUiBeanValue()
    }

    /**
     * 注册设备状态监听
     */
    private fun registerDeviceCallbacks() {
        deviceService?.registerStatusListeners(this, this)
    }


    /**
     * throttleLast(500) on the main scheduler emits the last event of each 500 ms window there, so
     * calls at 0, 100 and 400 ms produce one rebuild at about 500 ms. subscribeOn only moves the
     * create block, which sets updateListener, onto a computation thread.
     */
    private fun subscribeCacheUpdates(): Disposable? {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<String?> ->
            setUpdateListener(object : OnUpdateDataListener {
                override fun onDataUpdated() {
                    emitter.onNext("update ")
                }
            })
        }).throttleLast(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.computation())
            ?.subscribe {

                L.i(TAG, "updateCacheData invoke.")
                // With no decorator the id is null and nothing is rebuilt; a missing data manager
                // or home bean also ends the run silently.
                val currentHomeId: Number? = familyDecorator?.getCurrentFamilyId()
                "currentHomeId: $currentHomeId"
                // 拿到家庭bean，更新UICache
                currentHomeId?.let {
                    val currentHomeId = it.toLong()
                    getHomeDataManager()?.getHomeBean(currentHomeId)?.let { homeBean ->
                        val isSuccess = updateHomeUiCache(homeBean) {
                            "updateUICache, ${TAG}, afterUICacheUpdated"
                        }
                        // A null home bean or homeId of 0 gives false, reported to all callbacks
                        // as an error.
                        if (!isSuccess){
                            resultDispatcher.onError(
                                9093.toString(),
                                "11100123"
                            )
                        }
                    }
                }
            }
    }


    interface OnUpdateDataListener {
        fun onDataUpdated()
    }

    override fun getRoomList(): List<RoomUIBean> {
        return roomUIBeans
    }
    /**
     * Clears the shared UI list in place before reloading, so readers briefly see an empty list.
     * Upgrade, room and relation listeners all follow the new family.
     */
    override fun switchFamily(familyId: Long) {
        "onShiftFamily:$familyId"
        // 清空缓存
        homeDataCache.getUiBeanList().clear()
        // The rebuild triggered by refreshData is throttled, so the cleared list can stay empty
        // for up to 500 ms before new items are posted.
        deviceService?.refreshDevices()
        refreshData()
        registerUpgradeListener(familyId)
        // 监听房间变化
        registerRoomListener(familyId)
        registerRelationListener(familyId)
    }

    override fun onDevicesRefreshed() {
        refreshData()
    }

    /**
     * Central trigger for a full rebuild; it only signals the throttled stream and returns
     * immediately.
     */
    override fun refreshData() {
        updateListener?.onDataUpdated()
    }

    override fun onDeviceListUpdated(devList: MutableList<DeviceBean>?) {
        refreshData()
    }

    /**
     * Additions fetch the device list through the repo and report through resultDispatcher.
     * Removals trigger a throttled refresh and then clear patch observers, registering the hub's
     * own observer again; nothing more happens if no family decorator exists.
     */
    override fun onBatchStatusChanged(devicesIds: MutableList<String>?, added: Boolean) {
        "onDevicesAdd, devicesIds: $devicesIds"

        /**
         * 批量添加设备
         *
         * @param devicesIds 设备id数组
         */
        if (added) {
            // Additions fetch the list through the repo, with this hub and resultDispatcher handed
            // to DeviceListCallback.
            devListRepo?.requestDevices(DeviceListCallback(this, resultDispatcher))
        } else {
            refreshData()
            familyDecorator ?: return
            familyDecorator?.clearPatchObservers()
            patchObserver?.let { familyDecorator?.registerPatchObserver(it) }
        }
    }

    /**
     * Maps the current home role to the all-devices room id: roles 0, 1 and 2 give -1, role -1
     * gives -2, and any other role, including -999 for no home, adds no all-devices room. Because
     * updateHomeUiCache calls this right after clearing, the room lands first in the list.
     */
    private fun addAllDeviceRoom() {
        val roomBean = RoomUIBean()
        when (getCurrentHomeRole()) {
            0, 1, 2 -> roomBean.id = -1
            -1 -> roomBean.id = -2
            else -> return
        }

        roomBean.name = allDeviceName
        roomUIBeans.add(roomBean)
    }

    /**
     * The current family arrives through familyGetter, which then registers the per-home
     * listeners.
     */
    private fun bindFamilyPatch() = familyDecorator?.requestCurrentFamily(familyGetter)


    /**
     * 获取当前家庭的角色
     *
     * @return 角色，无当前家庭时为 -999
     */
    private fun getCurrentHomeRole(): Int {
        // A null decorator or an id of 0 means no current home and yields -999; a missing data
        // manager or home bean also yields -999.
        val currentHomeId = familyDecorator?.getCurrentFamilyId() ?: 0L
        if (currentHomeId == 0L) {
            return -999
        } else {
            return getHomeDataManager()?.getHomeBean(currentHomeId)?.role
                ?: -999
        }
    }

    private fun getHomeDataManager(): IThingHomeDataManager? {
        // Unwraps the repo's data-instance proxy; the value can be null, and callers handle that
        // with safe calls.
        return (devListRepo?.getDataInstance() as IProxy<IThingHomeDataManager?>).value
    }

    private val homeDataCache: DeviceDataManager
        get() = homeDataCacheLazy.value

    /**
     * Returns the cache's live list, so the clear in switchFamily shows up here at once.
     */
    override fun getItems(): List<HomeItemUIBean> {
        return homeDataCache.getUiBeanList()
    }

    override fun getItemsLiveData(): LiveData<List<HomeItemUIBean>> {
        return uiBeanLiveData
    }

    /**
     * Returns true as soon as the refresh is requested, not when it finishes. Order: clear this
     * home in DeviceCacheManager, rebuild rooms with all-devices first and converted rooms only
     * when rooms are enabled, then refresh DeviceDataManager. On completion, a SmartExecutor task
     * saves the list held by the LiveData, posts the cache list and finally runs
     * afterUICacheUpdated.
     */
    override fun updateHomeUiCache(
        homeBean: HomeBean?,
        afterUICacheUpdated: Runnable?
    ): Boolean {
        "updateUICache, ts: ${System.currentTimeMillis()}"
        // Precondition: a non-null home with a non-zero id; otherwise neither cache is touched.
        if (null == homeBean || homeBean.homeId == 0L) {
            L.e(
                TAG,
                "home bean data error!"
            )
            return false
        }
        DeviceCacheManager.getInstance().clearHome(homeBean.homeId)
        roomUIBeans.clear()
        addAllDeviceRoom()
        if (FamilyConfigUtil.isRoomEnabled()) {
            for (room in homeBean.rooms) {
                roomUIBeans.add(RoomBeanConverter.convert(room))
            }
        }
        "12 homeBean:" + homeBean.deviceList?.size
        homeDataCache.refreshHomeCache(homeBean) {
            SmartExecutor.getInstance().execute {
                val uiBeans = uiBeanLiveData.value

                // A null or empty LiveData value is not saved to DeviceCacheManager.
                if (uiBeans != null && !uiBeans.isEmpty()) {
                    "updateUICache q. " + uiBeans.size
                    DeviceCacheManager.getInstance().saveList(uiBeans)
                }
                "22 homeBean:" + homeBean.deviceList?.size
                postUiBeanValue()
                "updateUICache w. " + homeDataCache.getUiBeanList().size
                "afterUICacheUpdated Task: $afterUICacheUpdated run."
                // Runs on the executor thread after the post is queued, so observers may not have
                // received the new list yet.
                afterUICacheUpdated?.run()
            }
        }
        return true
    }

    override fun onGroupRemoved(scbGroupId: Long) {
        refreshData()
    }

    override fun onGroupDissolved(groupId: Long) {
        refreshData()
    }

    override fun onDevInfoUpdate(devId: String?) {
        L.i(TAG, "onDevInfoUpdate, devId: $devId")
        // A null id returns before any refresh or post.
        if (devId == null) return
        homeDataCache.deviceManager?.refreshInformation(devId)
        postUiBeanValue()
    }

    override fun onDeviceRemoved(deviceId: String?) {
        TAG.let {
            val msg = "onDeviceRemoved, devId: $deviceId"
        }
        if (deviceId != null) {
            // Only when the removed device is an infrared WiFi gateway and a current family id
            // exists is its display name saved; the full refresh follows in every case.
            getHomeDataManager()?.getDeviceBean(deviceId)?.takeIf { it.isInfraredWifi }?.let { deviceBean ->
                familyDecorator?.getCurrentFamilyId()?.let {
                    L.i(TAG, "Infrared gw dev: ${deviceBean.name} removed.")
                    deviceService?.getInfraredDisplayManager()
                        ?.saveDisplayName(familyDecorator?.getCurrentFamilyId(), deviceId)
                }
            }
        }

        refreshData()
    }

    override fun onDeviceRoomInfoUpdate(devId: String?) {
       L.i(TAG, "onDeviceRoomInfoUpdate, devId: $devId")
        // Unlike onDevInfoUpdate, a null devId is passed on and the list is posted regardless.
        homeDataCache.deviceManager?.refreshInformation(devId)
        postUiBeanValue()
    }

    override fun onDeviceDpUpdate(s: String?, s1: String?) {
        refreshData()
    }

    /**
     * Compares each OTA patch with the previous one and refreshes only on a real change. The patch
     * is sorted, then compared by size and element-wise devId and otaUpgradeStatus; a change
     * triggers refreshData only once the current home has a non-zero id.
     */
    private inner class PatchObserver :
        OnFamilyDetailPatchExObserver<List<DeviceBizPropBean>> {
        private var lastProps: List<DeviceBizPropBean?> = ArrayList<DeviceBizPropBean>()

        private val propComparator: Comparator<DeviceBizPropBean> = PropComparator()

        /**
         * Walks both lists in step and needs every pair to match and both to end together: [a, b]
         * against [a] stops with the first list unfinished and returns false. A null element in
         * the first list counts as a mismatch.
         */
        fun sameProps(lp: List<DeviceBizPropBean?>, props: List<DeviceBizPropBean?>?): Boolean {
            if (props === lp) return true
            if (props == null) return false
            val firstIterator = lp.listIterator()
            val secondIterator = props.listIterator()

            while (firstIterator.hasNext() && secondIterator.hasNext()) {
                val currentA = firstIterator.next()
                val currentB = secondIterator.next()
                if (currentA?.takeIf { sameBean(it, currentB) } == null) return false
            }
            return !firstIterator.hasNext() && !secondIterator.hasNext()
        }

        fun sameBean(l: DeviceBizPropBean, props: DeviceBizPropBean?): Boolean {
            // Beans match when they are the same object or agree on devId and otaUpgradeStatus;
            // other fields are ignored.
            return l === props ||
                    ((props != null) && l.devId == props.devId
                            && l.otaUpgradeStatus == props.otaUpgradeStatus)
        }

        override fun onGetFamilyDetailPatch(props: List<DeviceBizPropBean>?) {
            TAG.let {
                val msg = "patch obtained, size: ${props?.size ?: 0}"
            }
            props?.let {
                // 排序后比较是否有改变。
                if (it.size > 1) {
                    // Sorts the incoming list in place so two patches holding the same beans in
                    // different orders compare equal.
                    Collections.sort<DeviceBizPropBean>(props, propComparator)
                }

                if (lastProps.size != props.size || !sameProps(
                        lastProps,
                        props
                    )
                ) {
                    val currentHomeBean: HomeBean? =
                    familyDecorator?.getCurrentHome()
                    if (currentHomeBean == null || currentHomeBean.homeId == 0L) {
                        L.e(
                            TAG,
                            "home bean data is not ready!"
                        )
                    } else {
                        refreshData()
                    }
                }
                // Stored whether or not a refresh ran, so an identical patch that arrives after
                // the home becomes ready will not trigger one.
                lastProps = props
            }
        }

        override fun onError(errCode: String, errMsg: String) {
            L.e(
                TAG,
                "errCode: " + errCode + ", errMsg: " + errMsg
            )
        }
    }

    private fun setUpdateListener(l: OnUpdateDataListener?) {
        updateListener = l
    }

    private fun setWarningListener(l: OnWarningListener?) {
        warningListener = l
    }

    override fun onEvent(eventModel: WarnUpdateEventModel?) {
         "onEvent, WarnUpdateEventModel: $eventModel."
        // A no-op until subscribeWarnings has subscribed and set the listener.
        warningListener?.onWarning()
    }

    override fun onStatusChanged(devId: String?, online: Boolean) {
        L.i(TAG, "onStatusChanged, devId: $devId, online: $online")
        // Unknown devices are ignored; otherwise the online flag is patched and the list posted at
        // once.
        getHomeDataManager()?.getDeviceBean(devId)?.let {
            homeDataCache.getDeviceManager()?.updateOnlineState(it, online)
            postUiBeanValue()
        }
    }

    override fun onDpUpdate(devId: String?, dps: String?) {
        L.i(TAG, "onDpUpdate, devId: $devId, dps: $dps")
        getHomeDataManager()?.getDeviceBean(devId)?.let {
            // The list is posted whether or not updateDeviceDps reports a change.
            val changed: Boolean? = homeDataCache.getDeviceManager()?.updateDeviceDps(it, dps)
            "onDpUpdate result: $changed"
            postUiBeanValue()
        }
    }

    override fun onDpUpdate(groupId: Long, dps: String?) {
        L.i(TAG, "onDpUpdate, groupId: $groupId, dps: $dps")
        getHomeDataManager()?.getGroupBean(groupId)?.let {
            // Same pattern for a group: dps are applied to the group's cache entry and the list is
            // posted whatever the result.
            val changed: Boolean? = homeDataCache.getGroupManager()?.updateDeviceDps(it, dps)
            "onDpUpdate result: $changed"
            postUiBeanValue()
        }
    }

    override fun onGroupDpUpdate(groupId: Long, dps: String?) {
        // This group dp callback takes the throttled full rebuild instead of patching like the
        // overload above.
        refreshData()
    }

    override fun onStatusUpgrade(
        devId: String?,
        otaStatus: ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum?
    ) {
        "onStatusUpgrade, devId: $devId, upgradeStatusEnum: ${otaStatus?.type}".let {
            // Both onStatusUpgrade overloads only log; UI updating state changes come through
            // onStatusChange.
            L.i(
                TAG,
                it
            )
        }
    }

    override fun onStatusUpgrade(devId: String?, otaStatus: Int) {
        L.i(TAG, "onStatusUpgrade, devId: $devId, otaStatus: $otaStatus")
    }

    override fun onStatusChange(devId: String?, otaStatus: Int) {
        L.i(TAG, "onStatusChange, devId: $devId, otaStatus: $otaStatus")
        getHomeDataManager()?.getDeviceBean(devId)?.let {
            // The updating flag is true only when the int status maps to UPDATING; every other
            // status clears it.
            homeDataCache.getDeviceManager()?.updateUpdatingState(
                it,
                ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.to(otaStatus) === ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING
            )
            postUiBeanValue()
        }
    }

    override fun onEvent(eventModel: DeviceSceneRecommandUpdateEventModel?) {
        "onEvent, DeviceSceneRecommandUpdateEventModel: $eventModel."
        // Scene recommendation events cause a full throttled rebuild.
        refreshData()
    }

    override fun onGroupListUpdated(groupList: MutableList<GroupBean>?) {
        refreshData()
    }

    // 按 devId 与 otaUpgradeStatus 的哈希值排序，便于比较补丁是否变化
    class PropComparator : Comparator<DeviceBizPropBean>, Serializable {
        override fun compare(o1: DeviceBizPropBean, o2: DeviceBizPropBean): Int {
            // Integer.compare on the two hashes avoids the overflow that subtracting them could
            // cause; beans with equal hashes compare as 0 and keep their relative order under the
            // stable Collections.sort.
            return Integer.compare(
                Objects.hash(o1.devId, o1.otaUpgradeStatus),
                Objects.hash(o2.devId, o2.otaUpgradeStatus)
            )
        }
    }

    /**
     * Instances come from SingletonHolder built with the UIDataHub constructor, which takes a
     * Context.
     */
    companion object :
        SingletonHolder<UIDataHub, Context>(::UIDataHub) {
        private val TAG: String = UIDataHub::class.java.simpleName
    }

}
