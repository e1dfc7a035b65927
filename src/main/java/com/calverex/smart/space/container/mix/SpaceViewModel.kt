/*
 * Keeps one room's space panel for a fragment: it loads the panel from the repository, falls back
 * to an in-memory map and a preference-stored JSON copy, turns the panel into layout models and
 * submits them to the bound list. Loads enter through bindLayoutList or refresh, which ask
 * updateMachine for an update; updateMachine then calls back into consumeUpdate, then loadData,
 * then loadSuccess, then scrollToPosition, then submitLayouts. The handled load paths call
 * updateMachine.consume() once a result is dealt with. The panel map and the room-scene map are
 * shared with repository callbacks and coroutines, so every access to them synchronizes on the map
 * itself. Event-bus events, scene changes and family-info completion each ask the fragment to
 * refresh.
 */
package com.calverex.smart.space.container.mix

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.SceneObserver
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.common.SpaceDataParser
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.launchSaveCache
import com.calverex.smart.space.container.ext.toSceneInRoom
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.UpdateMachine
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageLoadingSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Current room data: real-time events and batch data loading.
 */
internal class SpaceViewModel(
    fragment: SpaceFragment,
    defaultSelect: Long,
    private val repository: SpaceRepository
) : ViewModel(), ISpaceViewModel, DefaultLifecycleObserver {

    /**
     * Fixed at construction; every load started through consumeUpdate uses this id, whatever room
     * the caller has in mind.
     */
    override val roomId: Long = defaultSelect

    /**
     * Resolved on first use and may be null, which makes familyId null and stops loadData before
     * any request.
     */
    private val familyService: AbsFamilyService? by lazy {
        serviceOf()
    }
    /**
     * Read on each access, so a home switch is seen by the next load; null or 0 means no request
     * is made.
     */
    private val familyId: Long? get() = familyService?.currentHomeId

    /**
     * Held weakly so this ViewModel does not keep the fragment alive; every use goes through the
     * nullable getter below.
     */
    private val fragmentRef = WeakReference(fragment)

    // Activity-scoped ViewModel
    private val mixPagesModel = ViewModelProvider(fragment.requireActivity()).get(MixRoomPagesViewModel::class.java)

    /**
     * Null once the fragment has been collected, so callers use safe calls and skip their work.
     */
    private val fragment: SpaceFragment? get() = fragmentRef.get()

    /**
     * UpdateMachine is given consumeUpdate as its callback, which receives the cache, batch and
     * first-load flags that were requested.
     */
    private val updateMachine by lazy {
        UpdateMachine(this::consumeUpdate)
    }
    private val spaceDataParser by lazy { SpaceDataParser() }
    private val cacheManager by lazy { SpaceDataCacheManager.getInstanceLazy() }

    // cache space panel data, guarded by synchronizing on itself
    private val lists by lazy { LongSparseArray<SpacePanelBean>() }
    /**
     * Set from the last non-null panel loaded, or -1 when that panel has no id.
     */
    var spacePanelId: Long = -1
        set(value) {
            field = value
            SpaceLogUtil.log("SpaceViewModel>>>set spacePanelId:$value")
        }

    /**
     * Set by bindLayoutList; while it is null, submitLayouts drops the layouts.
     */
    private var simpleList: AsyncSimpleList<ISpaceLayoutUIModel<*>>? = null

    /**
     * One-shot flag read by scrollToPosition; scrollToStandard is checked first when both are set,
     * and each is cleared one second after its trimmed list is shown.
     */
    var scrollToScene = false
    var scrollToStandard = false
    // whether need refresh room list
    var needRefresh = false

    /**
     * Replaced by each loadData call and cancelled when the fragment's view is destroyed.
     */
    private var loadJob: Job? = null

    // space panel open or not
    var panelOpen = false
        /**
         * Changed only through setOpen and passed to buildLayouts the next time layouts are built.
         */
        private set

    // cache room:scenes
    private val roomScenes = LongSparseArray<ArrayList<RoomInfoBean.SceneInRoom>>()

    /**
     * Registration happens only if the fragment is still reachable; the observers follow the
     * fragment's view lifecycle, so event-bus delivery runs from view creation to view
     * destruction.
     */
    init {
        this.fragment?.let { fragment ->
            val homeLogicService = serviceOf<AbsHomeCommonLogicService>()
            homeLogicService?.registerLogicBlock(RoomDevicesRefreshBlock(fragment, this))
            // When family info completes, the fragment is asked to refresh without cache.
            homeLogicService?.observeBlockRemovable<Any>(HOME_BIZ_FAMILY_INFO_COMPLETE, true) {
                    SpaceLogUtil.log("SpaceViewModel HOME_FAMILY_INFO_COMPLETE->refreshRoomlist")
                    fragment.refresh(false)
                }
            fragment.viewLifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
                override fun onCreate(owner: LifecycleOwner) {
                    SpaceLogUtil.log("SpaceViewModel>>>onDestroy")
                    // Registration makes the onEventMainThread handlers below receive events.
                    ThingSdk.getEventBus().register(this@SpaceViewModel)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    SpaceLogUtil.log("SpaceViewModel>>>onDestroy")
                    ThingSdk.getEventBus().unregister(this@SpaceViewModel)
                    // Cancelling stops a load coroutine still running after the view is gone;
                    // repository callbacks that arrive later are guarded by isFragmentAttached.
                    loadJob?.cancel()
                    loadJob = null
                }
            })
            // SceneObserver reports scene updates and additions through these two callbacks.
            fragment.viewLifecycleOwner.lifecycle.addObserver(
                SceneObserver(this::sceneChanged, this::sceneAdded)
            )
        }
    }

    private fun sceneAdded(addSceneId: String) {
        SpaceLogUtil.log("SpaceViewModel => scene $addSceneId added, refresh room")
        // Flags that the room list needs reloading before the fragment refresh is requested.
        needRefresh = true
        fragment?.refresh(false)
    }

    private fun sceneChanged(updatedSceneId: String) {
        SpaceLogUtil.log("SpaceViewModel => scene $updatedSceneId changed, refresh room")
        needRefresh = true
        fragment?.refresh(false)
    }

    /**
     * Chooses between a trimmed list that starts at the target card and the full list; for
     * example, with scrollToScene set and a scene card at index 3, indices 3 onward are shown
     * first.
     */
    private fun scrollToPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        if (scrollToStandard) {
            scrollToPositionThenReset(spaceLayouts, this::getFirstStandardPosition) {
                scrollToStandard = false
            }
        } else if (scrollToScene) {
            scrollToPositionThenReset(spaceLayouts, this::getFirstScenePosition) {
                scrollToScene = false
            }
        } else {
            // normal display all
            submitLayouts(spaceLayouts)
        }
    }

    private fun getFirstScenePosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        val position = spaceLayouts.indexOfFirst {
            it is SpacePageSceneSpaceLayoutUIModel
        }
        // With no scene card, 0 is returned, so the list is shown from its top.
        return if (position != -1) position else 0
    }

    // Just need the first standard type in the spaceLayouts
    private fun getFirstStandardPosition(spaceLayouts: List<ISpaceLayoutUIModel<*>>): Int {
        // Example: for layouts [EnvBasic, Scene, DoorLock, BooleanSwitch], indices 2 and 3 match,
        // so 2 is returned; with no match the result is 0.
        val standardClss = listOf(
            SpacePageBooleanSwitchSpaceLayoutUIModel::class,
            SpacePageDoorLockSpaceLayoutUIModel::class,
            SpacePageEnumListSpaceLayoutUIModel::class
        )
        // find the first standard position
        val minPosition = spaceLayouts.indices.filter { position ->
            standardClss.any { clzz ->
                clzz.isInstance(spaceLayouts[position])
            }
        }.minOrNull() ?: 0
        return minPosition
    }

    /**
     * Shows the list from the chosen position, then the full list one second later, and only then
     * clears the flag. For example, with size 5 and position 2, items 2 to 4 appear first, then
     * all five. With an empty list nothing is submitted and the flag stays set.
     */
    private fun scrollToPositionThenReset(
        spaceLayouts: List<ISpaceLayoutUIModel<*>>,
        positionGetter: (List<ISpaceLayoutUIModel<*>>) -> Int,
        onResetFlag: () -> Unit
    ) {
        // A snapshot is taken so the delayed submit shows the same layouts even if the caller's
        // list changes.
        val tempSpaceLayouts = spaceLayouts.toMutableList()
        val currentPosition = positionGetter(tempSpaceLayouts)
        if (currentPosition in 0 until tempSpaceLayouts.size) {
            // subList is a view of the snapshot, so it is copied into a list of its own before
            // being submitted.
            submitLayouts(tempSpaceLayouts.subList(currentPosition, tempSpaceLayouts.size).toMutableList())
            // show the full list again after one second
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    submitLayouts(tempSpaceLayouts)
                    onResetFlag()
                },
                1000
            )
        }
    }

    /**
     * False when the fragment has been collected, is detached, or has no context.
     */
    private fun isFragmentAttached(): Boolean {
        return fragment?.let {
            it.isDetached.not() && it.context != null
        } ?: false
    }

    private fun requestBatchLoad() {
        SpaceLogUtil.log("SpaceViewModel => start load batch")
        // Asks the home logic service's home-data block to run a load with cache allowed.
        val params = Bundle().apply {
            putString(FROM_BIZ_ACTION, KEY_ACTION_LOAD)
            putBoolean(FROM_BIZ_USE_CACHE, true)
        }
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(HOME_DATA, params)
    }

    /**
     * Runs in a coroutine whose error handler shows the empty card. The order is: check the
     * family, then the memory cache if allowed, then the loading card on first load, then a
     * network request for this one room.
     */
    private fun loadData(roomId: Long, useCache: Boolean, withBatch: Boolean, isFirstLoad: Boolean) {
        SpaceLogUtil.log("SpaceViewModel>>>loadData:$roomId cache:$useCache batch:$withBatch firstLoad:$isFirstLoad")
        loadJob = viewModelScope.launchDataLoad(
            onError = {
                showEmptyLayout(roomId)
                SpaceLogUtil.log("SpaceViewModel>>>launchDataLoad>>>error:" + it.message)
            }
        ) {
            // Read once so that the check and the request use the same value.
            val currentFamilyId = familyId
            if (currentFamilyId == null || currentFamilyId == 0L) {
                SpaceLogUtil.log("SpaceViewModel>>>currentFamilyId:$currentFamilyId invalid no interface request")
                // With no usable family, the refreshing state is cleared and consume is still
                // called, as on the other finished paths.
                mixPagesModel.refreshing.postValue(false)
                updateMachine.consume()
                return@launchDataLoad
            }

            if (useCache) {
                SpaceLogUtil.log("SpaceViewModel>>>use cache")
                // memory cache hit, update directly
                val spacePanelBean = synchronized(lists) { lists.get(roomId) }
                if (spacePanelBean != null) {
                    // loadSuccess takes the same lock again, which is allowed because JVM monitors
                    // are reentrant.
                    synchronized(lists) {
                        SpaceLogUtil.log("SpaceViewModel>>> use cache: $roomId")
                        loadSuccess(roomId, spacePanelBean)
                    }
                    updateMachine.consume()
                    return@launchDataLoad
                }
            }

            if (isFirstLoad) {
                // The loading card appears only on first load, so later refreshes keep the current
                // content until new data arrives.
                showLoadingLayout(roomId)
            }
            val ids = arrayListOf(roomId.toString())

            repository.loadSpacePanel(
                currentFamilyId,
                ids,
                object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.log("SpaceViewModel>>>roomId:$roomId>>>onFailure")
                        // A failure after the fragment detaches is ignored, and consume is not
                        // called.
                        if (isFragmentAttached()) {
                            mixPagesModel.refreshing.postValue(false)

                            synchronized(lists) {
                                // if local cache has data, use local cache; if no data, read from local preference
                                val cachedData = lists.get(roomId) ?: run {
                                    readCachedPanel(roomId)?.also {
                                        lists.put(roomId, it)
                                    }
                                }
                                loadSuccess(roomId, cachedData)
                            }
                            updateMachine.consume()
                        }
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<SpacePanelBean>?,
                        apiName: String?
                    ) {
                        SpaceLogUtil.log("SpaceViewModel>>>roomId:$roomId>>>onSuccess")
                        // After detaching, the result is dropped and consume is not called.
                        if (!isFragmentAttached()) { // Fragment detached
                            return
                        }

                        mixPagesModel.refreshing.postValue(false)
                        // Only a successful response with at least one panel updates the state,
                        // and the first panel is used. Otherwise refreshing is cleared and consume
                        // runs without new layouts.
                        if (bizResponse?.isSuccess == true) {
                            bizResult?.takeIf {
                                it.isNotEmpty()
                            }?.run {
                                val spacePanelBean = this[0]
                                saveCache(roomId, spacePanelBean)
                                loadSuccess(roomId, spacePanelBean)
                                if (withBatch) {
                                    // The batch load runs only after this room's panel has loaded
                                    // successfully.
                                    requestBatchLoad()
                                }
                            }
                        }
                        updateMachine.consume()
                    }
                })
        }
    }

    /**
     * Layouts are built in the launchSaveCache coroutine, submitted on Main, and then environment
     * cards are cached. The bean is stored, its scenes saved and spacePanelId updated straight
     * away, possibly before the layouts are built.
     */
    private fun loadSuccess(
        roomId: Long,
        spacePanelBean: SpacePanelBean?
    ) {
        viewModelScope.launchSaveCache {
            fragment?.let { fragment ->
                val toUpdateLayoutUIModels = spaceDataParser.buildLayouts(
                    roomId, spacePanelBean, panelOpen)
                SpaceLogUtil.log("SpaceViewModel>>>save cache")
                withContext(Dispatchers.Main) {
                    scrollToPosition(toUpdateLayoutUIModels)
                }
                cacheEnvBasicLayouts(toUpdateLayoutUIModels)
            }
        }
        spacePanelBean?.let {
            synchronized(lists) {
                lists.put(roomId, it)
            }
            saveScenes(it)
            spacePanelId = it.spacePanelInfo?.spacePanelId ?: -1
        }
    }

    private fun readCachedPanel(roomId: Long): SpacePanelBean? {
        // The key is the prefix plus the room id; for example, room 42 uses "space_data_list_42".
        // A missing value or a parse failure gives null.
        val jsonData = PreferencesUtil.getString(SPACE_DATA_LIST + roomId)
        if (!jsonData.isNullOrEmpty()) {
            return try {
                JSON.parseObject(jsonData, SpacePanelBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    private fun clearScenes() {
        // Called from bindLayoutList, so scenes from an earlier binding are not returned until the
        // panel reloads.
        synchronized(roomScenes) {
            roomScenes.clear()
        }
    }

    private fun saveCache(roomId: Long, spacePanelBean: SpacePanelBean) {
        val jsonData = JSON.toJSONString(spacePanelBean)
        SpaceLogUtil.log("SpaceViewModel saveCache")
        // Uses the same key scheme that readCachedPanel reads.
        PreferencesUtil.set(SPACE_DATA_LIST + roomId, jsonData)
    }

    private fun saveScenes(spacePanelBean: SpacePanelBean?) {
        spacePanelBean?.let {
            // The key is the room id from the panel info rather than the requested id, and -1 when
            // that info is absent.
            val roomId = spacePanelBean.spacePanelInfo?.roomId ?: -1
            val modeInfoList = spacePanelBean.spacePanelRuleInfo
            // Missing rule info stores an empty list, so getScenesInRoom still returns a list for
            // that room.
            val scenes = if (modeInfoList != null) {
                ArrayList(modeInfoList.map { it.toSceneInRoom() })
            } else {
                ArrayList<RoomInfoBean.SceneInRoom>()
            }
            synchronized(roomScenes) {
                roomScenes.put(roomId, scenes)
            }
            SpaceLogUtil.log("SpaceViewModel>>>save scenes>>>roomId:$roomId size:${scenes.size}")
        }
    }

    private fun showEmptyLayout(roomId: Long) {
        // A single empty card; shown when the load coroutine reports an error.
        val spaceLayouts = arrayListOf(
            SpacePageEmptySpaceLayoutUIModel(spaceDataParser.showButton(), roomId)
        ) as List<ISpaceLayoutUIModel<*>>
        submitLayouts(spaceLayouts)
    }

    private fun showLoadingLayout(roomId: Long) {
        val spaceLayouts = arrayListOf(
            SpacePageLoadingSpaceLayoutUIModel(roomId)
        ) as List<ISpaceLayoutUIModel<*>>
        submitLayouts(spaceLayouts)
    }

    private fun cacheEnvBasicLayouts(toUpdateLayoutUIModels: List<ISpaceLayoutUIModel<*>>) {
        // For each environment card that has a space id, the cached abilities are cleared and then
        // replaced with that card's layout models; cards with a null id are skipped.
        toUpdateLayoutUIModels.filterIsInstance<SpacePageEnvBasicSpaceLayoutUIModel>()
            .mapNotNull {
                val spaceId = it.spaceId
                spaceId?.run { spaceId to it.layoutUIModels }
            }.forEach { (spaceId, layoutUIModels) ->
                cacheManager.clearAbilities(spaceId)
                cacheManager.addAbilities(spaceId, layoutUIModels)
            }
    }

    private fun submitLayouts(spaceLayouts: List<ISpaceLayoutUIModel<*>>) {
        simpleList?.submitList(spaceLayouts)
    }

    /**
     * Callback from updateMachine; it always loads the fixed roomId.
     */
    private fun consumeUpdate(useCache: Boolean, withBatch: Boolean, isFirstLoad: Boolean) {
        SpaceLogUtil.log("SpaceViewModel>>>consumeUpdate:$roomId cache:$useCache batch:$withBatch firstLoad:$isFirstLoad")
        loadData(roomId, useCache, withBatch, isFirstLoad)
    }

    fun bindLayoutList(
        cache: Boolean,
        batch: Boolean,
        firstLoad: Boolean,
        list: AsyncSimpleList<ISpaceLayoutUIModel<*>>?
    ) {
        // The machine is reset before the scenes are cleared and the target list is swapped, and
        // the update is requested last so that it submits into the new list.
        updateMachine.reset()
        clearScenes()
        this.simpleList = list
        updateMachine.requestUpdate(cache, batch, firstLoad)
    }

    override fun setOpen(open: Boolean) {
        panelOpen = open
    }

    /**
     * Asks the fragment to refresh with cache allowed.
     */
    fun refreshWithCache() {
        fragment?.refresh(true)
    }

    override fun getScenesInRoom(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom> {
        // Returns the stored list itself, not a copy, or a new empty list when the room has none.
        return synchronized(roomScenes) { roomScenes.get(roomId) } ?: ArrayList()
    }

    override fun refresh(cache: Boolean) {
        // Resets and then requests with only the cache flag given.
        updateMachine.reset()
        updateMachine.requestUpdate(cache)
    }

    /**
     * Delivered through the event bus registered in the view lifecycle observer; it asks the
     * fragment for an uncached refresh.
     */
    fun onEventMainThread(event: RoomDeviceRefreshEvent) {
        SpaceLogUtil.log("SpaceViewModel>>>RoomDeviceRefreshEvent, refresh room")
        fragment?.refresh(false)
    }

    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        SpaceLogUtil.log("SpaceViewModel>>>HomeOnlyCardRefreshEvent, refresh room")
        // The refresh waits for the delay carried by the event and is skipped if the fragment is
        // gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment?.refresh(false)
        }, event.delayTime)
    }

    /**
     * Bundle keys and values for the home logic service, the names of its blocks, and the
     * preference key prefix.
     */
    companion object {
        private const val FROM_BIZ_ACTION = "action"

        private const val KEY_ACTION_LOAD = "load"

        private const val FROM_BIZ_USE_CACHE = "useCache"

        private const val HOME_BIZ_FAMILY_INFO_COMPLETE = "home_family_info_complete"

        private const val HOME_DATA = "home_data"

        private const val SPACE_DATA_LIST = "space_data_list_"
    }
}
