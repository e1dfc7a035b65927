/*
 * Loads the panel data of the selected room and turns it into layout UI models, which it submits
 * to the AsyncSimpleList handed in by selectRoom. selectRoom and refresh queue a request on
 * UpdateMachine, which calls consumeUpdate, and that starts loadData. loadData serves the room
 * from the in-memory map `lists` or asks SpaceRepository. Either way the panel goes through
 * cacheAndApplyPanel, which parses it, submits the layouts (optionally as a scroll-to-section
 * preview first), updates the environment ability cache and records the room's scenes. `lists` and
 * `sceneCache` are each read and written under their own monitor.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.launchSaveCache
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Also observes the given lifecycle, though every lifecycle callback here is empty;
 * ISpaceViewModel supplies roomId, getScenesInRoom, refresh and setOpen.
 */
class SpacePageViewModel(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    defaultSelect: Long,
    private val repository: SpaceRepository,
    private val onRoomSelectCallback: SpaceRoomSelectCallback?,
) : ViewModel(), DefaultLifecycleObserver, ISpaceViewModel {

    /**
     * Resolved lazily and may be null; then getCurrentFamilyId returns null and loadData ends
     * without a request.
     */
    private val familyService: AbsFamilyService? by lazy {
        serviceOf()
    }

    // 是否打开
    private var opened: Boolean = false

    private val spaceDataParser by lazy {
        SpaceDataParser()
    }

    /**
     * Filled once in init by selectRoomById; its first entry becomes the initial current room.
     */
    val rooms by lazy {
        MutableLiveData<List<RoomUIBean>>()
    }

    /**
     * When set, the next applied layouts are first shown from the first switch, door-lock or
     * enum-list layout; takes precedence over pendingSceneScroll.
     */
    private var pendingStandardScroll = false

    /**
     * When set (and the standard flag is not), the next applied layouts are first shown from the
     * first scene layout.
     */
    private var pendingSceneScroll = false

    // 网络是否可用
    val networkAvailable by lazy {
        // Seeded from NetworkUtil on first access, then updated by onEventMainThread.
        MutableLiveData<Boolean>(
            NetworkUtil.networkAvailable(
                context.applicationContext
            )
        )
    }

    // 正在刷新
    val refreshing by lazy {
        // Within this class it is only ever set to false, through stopRefreshing at the end of a
        // load.
        MutableLiveData<Boolean>(false)
    }

    // 当前的Room
    private var currentRoom: IRoomUIBean? = null

    /**
     * UpdateMachine calls consumeUpdate with the cache, batch and first-load flags of a queued
     * request.
     */
    private val updateMachine by lazy {
        UpdateMachine(this::consumeUpdate)
    }

    private val cacheManager by lazy {
        SpaceDataCacheManager.getInstanceLazy()
    }

    /**
     * In-memory panel per room id, filled from network results and the persisted JSON fallback; it
     * is checked first when a load asks for cache.
     */
    private val lists by lazy {
        LongSparseArray<SpacePanelBean>()
    }

    /**
     * Scenes per room id, keyed by the room id inside each panel; cleared when selectRoom switches
     * to another room.
     */
    private var sceneCache: LongSparseArray<ArrayList<RoomInfoBean.SceneInRoom>> = LongSparseArray()

    /**
     * Set only by selectRoom, so layouts produced before the first selectRoom are dropped by
     * submitLayouts.
     */
    private var layoutList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null

    /**
     * rooms must be filled before the first entry is picked; e.g. defaultSelect 7 keeps only rooms
     * with id 7, and -1 keeps every room whose id is not -1.
     */
    init {
        selectRoomById(defaultSelect)
        // 设置第一个默认的
        if (rooms.value != null && rooms.value?.isNotEmpty() == true) {
            setCurrentRoom(rooms.value!![0])
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 是否打开
     */
    fun isOpened() = opened

    /**
     * Read by cacheAndApplyPanel and passed to the parser as isOpen.
     */
    override fun setOpen(open: Boolean) {
        opened = open
    }

    /**
     * 设置当前选择的Room
     * @param value RoomUIBean
     */
    fun setCurrentRoom(value: IRoomUIBean?) {
        // Also reports the selection to RoomDevicesDataManager, so that shared state follows every
        // room change, including null.
        currentRoom = value
        RoomDevicesDataManager.roomSelected(value)
    }

    fun setPendingSceneScroll(pending: Boolean) {
        pendingSceneScroll = pending
    }

    fun setPendingStandardScroll(pending: Boolean) {
        pendingStandardScroll = pending
    }

    /**
     * 获取当前家庭ID
     * @return Long?
     */
    private fun getCurrentFamilyId(): Long? {
        return familyService?.getCurrentHomeId()
    }

    /**
     * 获取RoomId
     * @return Long
     */
    override val roomId: Long get() {
        // -1 when no room is current.
        return currentRoom?.id ?: -1
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    /**
     * On regaining the network it reloads with cache false, so loadData goes to the repository
     * instead of the in-memory panel.
     */
    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        networkAvailable.value = eventModel.isAvailable
        if (eventModel.isAvailable) {
            refresh(false)
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * Returns the cached list instance itself, or a new empty list when the room has none.
     */
    override fun getScenesInRoom(roomid: Long): ArrayList<RoomInfoBean.SceneInRoom> {
        val list = synchronized(sceneCache) { sceneCache[roomid] }
        return list ?: arrayListOf()
    }

    override fun refresh(cache: Boolean) {
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    /**
     * 选择房间
     * 1、重置请求的回调，若连续请求只使用最后一次的结果
     * 2、加载数据
     * @param room 要切换到的Room
     * @param cache Boolean 是否需要使用缓存
     */
    fun selectRoom(
        room: IRoomUIBean,
        cache: Boolean,
        batch: Boolean,
        list: AsyncSimpleList<ISpaceLayoutUIModel<*>>
    ) {
        // Only a real room change resets pending updates and drops scenes; reselecting the same
        // room keeps both, though the callback still fires.
        val selectNotEqualLassSelect = currentRoom?.id != room.id
        if (selectNotEqualLassSelect) {
            updateMachine.reset()
            clearSceneCache()
        }
        setCurrentRoom(room)
        onRoomSelectCallback?.onRoomSelected(room)
        // Stored before the update is requested so the coming result is submitted to this list.
        this.layoutList = list
        updateMachine.requestUpdate(cache, batch)
    }

    private fun clearSceneCache() = synchronized(sceneCache) {
        sceneCache.clear()
    }

    // 处理更新请求
    private fun consumeUpdate(cache: Boolean, updateHomeBatch: Boolean, isFirstLoad: Boolean) {
        // Does nothing when no room is current; isFirstLoad is only logged.
        SpaceLogUtil.log("SpacePageViewModel>>>consumeUpdate:${this.currentRoom?.id} cache:${cache} batch:${updateHomeBatch} firstLoad:${isFirstLoad}")
        val room = this.currentRoom
        if (room != null) {
            loadData(room.id, cache, updateHomeBatch)
        }
    }

    private fun loadData(id: Long, usingCache: Boolean, homeBatch: Boolean) {
        SpaceLogUtil.log("SpacePageViewModel>>>loadData:${id} cache:${usingCache} batch:${homeBatch}")
        // The first lambda handles a thrown error by showing the empty layout for this room; the
        // second is the load itself.
        viewModelScope.launchDataLoad({

            // 错误显示空布局
            showEmptyLayout(id)

            SpaceLogUtil.log("SpacePageViewModel>>>launchDataLoad>>>error:${it.message}")
        }) {
            // currentFamilyId 无效不发起请求
            val familyId = getCurrentFamilyId()
            // A missing or zero home id ends refreshing and releases the update machine, then returns.
            if (familyId == null || familyId == 0L) {
                SpaceLogUtil.log("SpacePageViewModel>>>currentFamilyId:${familyId} invalid no interface request")
                stopRefreshing()
                updateMachine.consume()
                return@launchDataLoad
            }

            // 使用缓存
            if (usingCache) {
                SpaceLogUtil.log("SpacePageViewModel>>>use cache")
                // A cache hit ends refreshing and releases the update machine before returning.
                val panelBean = synchronized(lists) { lists[id] }
                if (panelBean != null) {
                    synchronized(lists) {
                        SpaceLogUtil.log("SpacePageViewModel>>> use cache: ${id}")
                        cacheAndApplyPanel(id, panelBean)
                    }
                    stopRefreshing()
                    updateMachine.consume()
                    return@launchDataLoad
                }
            }

            // Requests a single room, passing its id as a string.
            repository.loadSpacePanel(
                familyId,
                arrayListOf(id.toString()),
                object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?,
                    ) {
                        SpaceLogUtil.log("SpacePageViewModel>>>roomId:${id}>>>onFailure")
                        // Falls back first to the in-memory panel, then to the JSON saved in
                        // preferences, keeping the latter in memory; with neither, null is passed
                        // on and the parser decides what to show.
                        synchronized(lists) {
                            var panelBean = lists[id]
                            if (panelBean == null) {
                                panelBean = loadCachedPanel(id)
                                if (panelBean != null) {
                                    lists.put(id, panelBean)
                                }
                            }
                            cacheAndApplyPanel(id, panelBean)
                        }
                        stopRefreshing()
                        updateMachine.consume()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?,
                    ) {
                        SpaceLogUtil.log("SpacePageViewModel>>>roomId:${id}>>>onSuccess")
                        // Only a successful, non-empty result is applied, and only its first bean
                        // is used since one room was asked for; otherwise the shown layouts stay
                        // as they were.
                        if (bizResponse?.isSuccess == true && bizResult != null && bizResult.isNotEmpty()) {
                            val bean = bizResult.first()
                            // Persisted before applying so onFailure can fall back to it later.
                            saveCache(id, bean)
                            cacheAndApplyPanel(id, bean)
                            // The home batch load follows only a successfully applied result.
                            if (homeBatch) {
                                loadHomeBatch()
                            }
                        }
                        stopRefreshing()
                        updateMachine.consume()
                    }

                })
        }
    }

    /**
     * 解析面板数据并展示，同时缓存面板数据
     */
    private fun cacheAndApplyPanel(id: Long, panelBean: SpacePanelBean?) {
        // Parsing happens inside launchSaveCache and the submission is switched to the main
        // dispatcher; the ability cache is updated only after the layouts are submitted.
        viewModelScope.launchSaveCache {
            val list = spaceDataParser.parseLayouts(
                id,
                panelBean,
                isOpen = isOpened()
            )
            SpaceLogUtil.log("SpacePageViewModel>>>save cache")
            withContext(Dispatchers.Main) {
                applyLayoutsWithScroll(list)
            }
            updateEnvBasicCaches(list)
        }
        // A null panel is still parsed and shown, but is not stored in memory and records no
        // scenes.
        if (panelBean != null) {
            synchronized(lists) {
                lists.put(id, panelBean)
            }
            saveScenes(panelBean)
        }
    }

    /**
     * Checks the standard flag before the scene flag, so with both set only the standard scroll
     * runs and the scene flag stays set.
     */
    private fun applyLayoutsWithScroll(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        if (pendingStandardScroll) {
            scrollToPositionDelayed(spaceLayouts, {
                getFirstStandardPosition(it)
            }) {
                setPendingStandardScroll(false)
            }
        } else if (pendingSceneScroll) {
            scrollToPositionDelayed(spaceLayouts, { getFirstScenePosition(it) }) {
                setPendingSceneScroll(false)
            }
        } else {
            submitLayouts(spaceLayouts)
        }
    }

    private fun scrollToPositionDelayed(
        spaceLayouts: List<ISpaceLayoutUIModel<*>>,
        positionGetter: (MutableList<ISpaceLayoutUIModel<*>>) -> Int,
        onResetFlag: () -> Unit
    ) {
        // Copied into a mutable list because both position getters take a MutableList.
        val spaceLayouts = spaceLayouts.toMutableList()
        val position = positionGetter(spaceLayouts)
        // Both position getters return 0 when no matching layout exists, so a non-empty list
        // always passes this check and shows from the top. An empty list is submitted directly.
        if (position >= 0 && position < spaceLayouts.size) {
            // E.g. six layouts with the target at index 3 show layouts 3 to 5 at once, then all
            // six after 1000 ms; with no target, position 0 shows the whole list twice.
            val subList = spaceLayouts.subList(position, spaceLayouts.size)
            submitLayouts(subList.toMutableList())
            // 先展示从目标位置开始的布局，延迟后再展示完整布局
            Handler(Looper.getMainLooper()).postDelayed({
                // Until this runs the pending flag stays set, so a load finishing within the delay
                // shows its own preview again.
                applyLayoutsThenReset(this, spaceLayouts, onResetFlag)
            }, 1000)
        } else {
            applyLayoutsThenReset(this, spaceLayouts, onResetFlag)
        }
    }

    /**
     * Replaces the whole list with one empty-layout model for the room.
     */
    private fun showEmptyLayout(id: Long) {
        submitLayouts(
            arrayListOf(
                SpacePageEmptySpaceLayoutUIModel(
                    spaceDataParser.getEmptyLayoutData(),
                    id
                )
            )
        )
    }

    /**
     * For each environment layout with a non-null spaceId, its cached abilities are cleared and
     * then replaced by its child models; layouts without a spaceId are skipped.
     */
    private fun updateEnvBasicCaches(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        for (envBasicLayoutUIModel in toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()) {
            val spaceId = envBasicLayoutUIModel.spaceId ?: continue
            cacheManager.clearAbilities(spaceId)
            cacheManager.addAbilities(
                spaceId,
                envBasicLayoutUIModel.layoutUIModels
            )
        }
    }

    /**
     * 加载本地缓存数据
     */
    private fun loadCachedPanel(roomId: Long): SpacePanelBean? =
        PreferencesUtil.getString(CACHED_PANEL_PREFIX + roomId).let {
            // A missing or empty value and a JSON parse failure all give null; room 12 is read
            // from key "space_data_list_12".
            if (it == null || it.isEmpty()) {
                return@let null
            }
            try {
                JSON.parseObject(it, SpacePanelBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Writes under the same key that loadCachedPanel reads, giving onFailure its offline fallback.
     */
    private fun saveCache(roomId: Long, data: SpacePanelBean?) {
        val json = JSON.toJSONString(data)
        SpaceLogUtil.log("SpacePageViewModel saveCache")
        PreferencesUtil.set(CACHED_PANEL_PREFIX + roomId, json)
    }

    /**
     * Keys by the room id inside the panel, -1 when absent; a panel without rule info stores an
     * empty list and so overwrites earlier scenes for that room.
     */
    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        if (spacePanelBean != null) {
            val roomId = spacePanelBean.spacePanelInfo?.roomId ?: -1L
            val scenes =
                spacePanelBean.spacePanelRuleInfo?.map { it.toSceneInRoom() }?.let { ArrayList(it) }
                    ?: ArrayList()
            synchronized(sceneCache) {
                sceneCache.put(roomId, scenes)
            }
            SpaceLogUtil.log("SpacePageViewModel>>>save scenes>>>roomId:${roomId} size:${scenes.size}")
        }
    }

    /**
     * Does nothing while no list has been given by selectRoom.
     */
    private fun submitLayouts(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        layoutList?.submitList(spaceLayouts)
    }

    private fun stopRefreshing() {
        refreshing.value = false
    }

    /**
     * Runs only when RoomDevicesDataManager.isTab is true, asking the "home_data" block to load
     * with cache allowed.
     */
    private fun loadHomeBatch() {
        if (RoomDevicesDataManager.isTab) {
            SpaceLogUtil.log("SpacePageViewModel => start load batch")
            val absHomeCommonLogicService =
                serviceOf<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class)
            absHomeCommonLogicService?.executeBlock("home_data", Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            })
        }
    }

    private fun selectRoomById(select: Long) {
        // The `!!` throws if no AbsDeviceDataService is registered, so the view model cannot be
        // built without it.
        val deviceDataService = serviceOf<AbsDeviceDataService>()!!
        val container = deviceDataService.deviceDataApi.getUIDataContainer()
        if (select == -1L) {
            rooms.value = container.getRoomList().filter { it.id != select }
        } else {
            rooms.value = container.getRoomList().filter { it.id == select }
        }
    }

    /**
     * Falls back to 0 when there is no scene layout, so the whole list is shown.
     */
    private fun getFirstScenePosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        val index =
            spaceLayouts.indexOfFirst { it is SpacePageSceneSpaceLayoutUIModel }
        return if (index != -1) index else 0
    }

    private fun getFirstStandardPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        val standardSpaceLayoutProviders = listOf(
            SpacePageBooleanSwitchSpaceLayoutUIModel::class,
            SpacePageDoorLockSpaceLayoutUIModel::class,
            SpacePageEnumListSpaceLayoutUIModel::class
        )
        // Counts only the three types listed above; e.g. [env, scene, enumList, switch] gives
        // indices 2 and 3, so the result is 2.
        val startIndices = spaceLayouts.indices.filter { index ->
            standardSpaceLayoutProviders.any { clazz ->
                clazz.isInstance(
                    spaceLayouts[index]
                )
            }
        }
        return startIndices.minOrNull() ?: 0
    }

    companion object {

        private const val CACHED_PANEL_PREFIX = "space_data_list_"

        /**
         * Submits the full list before clearing the pending flag, both on the caller's thread,
         * which is the main looper in the delayed case.
         */
        private fun applyLayoutsThenReset(
            model: SpacePageViewModel,
            list: List<ISpaceLayoutUIModel<*>>,
            onResetFlag: () -> Unit
        ) {
            model.submitLayouts(list)
            onResetFlag()
        }
    }

}
