/*
 * Exposes the mixed home screen's state to its UI as LiveData: home data, refresh state, network
 * availability, room tag groups, a guide popup flag and a different-region login tip. The
 * activity's lifecycle drives it: onCreate registers the family, event bus, home_data, room info
 * and room tag listeners, and onDestroy removes each one with the same objects. Every room and tag
 * event leads into fetchRoomTagList, which posts a cached list and then requests a fresh one;
 * buildTabBeans turns that list into tab beans. roomInfoFamilyId records which family the room
 * info listener is bound to, so the listener can be moved on family change and removed on destroy.
 * The refreshing flag is the same object held by the activity-scoped MixRoomPagesViewModel.
 */
package com.calverex.smart.mix.home

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.home.adv.HomeModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logDHomeMix
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.mix.guide.isRoomTabGuideShown
import com.calverex.smart.mix.home.bean.IMixRoomTagTabBean
import com.calverex.smart.mix.home.bean.MixHomeTabBean
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.mix.home.bean.MixRoomTagBean
import com.calverex.smart.mix.home.bean.MixRoomTagTabBean
import com.calverex.smart.mix.home.bean.tran
import com.calverex.smart.mix.home.bean.trans
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.rooms.util.RoomDeviceSizeFilterUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import java.lang.ref.WeakReference

/**
 * Built with an activity and held only weakly; the init block adds this instance as an observer of
 * that activity's lifecycle, so onCreate and onDestroy follow the activity. If the activity has
 * been collected by the time a lazy property first runs, diffRegionLoginLiveData falls back to
 * false and the network LiveData stays null.
 */
class MixHomeViewModel(
    activity: FragmentActivity,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * A weak reference does not keep the activity from being garbage collected, so every use goes
     * through the nullable activity getter.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    private val activity: FragmentActivity?
        get() = activityRef.get()

    /**
     * 设备数据 API。
     */
    private val deviceDataApi: IDeviceDataApi? by lazy {
        // Null when the device data service cannot be resolved, in which case getDeviceMap also
        // returns null.
        serviceOf(AbsDeviceDataService::class)?.getDeviceDataApi()
    }

    /**
     * 异地登录提示状态，首次获取时把 SharedPreferences 中的旧记录迁移到 MMKV。
     */
    val diffRegionLoginLiveData: MutableLiveData<Boolean> by lazy {
        // The lazy body runs only once, so if the activity is already gone the LiveData stays
        // false for good and no migration happens.
        val context: Context = this.activity ?: return@lazy MutableLiveData(false)
        val sharedPreferences = context.getSharedPreferences("SwitchLogin", Context.MODE_PRIVATE)
        val all = sharedPreferences.all
        if (all.isNotEmpty()) {
            logDHomeMix("regionTip migrate, entries:${all.size}")
            val mmkvManager = GlobalMMKVManager.getMMKVManager()
            // Every user's values are copied under their own keys (username prefixed), the keys
            // read in shouldShowDiffRegionTip, before the whole file is cleared.
            for ((key, value) in all) {
                // Only String and Boolean entries are copied; entries of any other type are
                // dropped by the clear below.
                when (value) {
                    is String -> mmkvManager.putString(key, value)
                    is Boolean -> mmkvManager.putBoolean(key, value)
                }
            }
            // commit writes synchronously, and once the file is empty the all.isNotEmpty check
            // skips the migration on later runs.
            sharedPreferences.edit().clear().commit()
        }
        // The initial value is computed after the migration, so shouldShowDiffRegionTip reads the
        // keys that were just copied.
        MutableLiveData(shouldShowDiffRegionTip())
    }

    /**
     * Home 公共逻辑服务，用于监听首页数据块变化。
     */
    private val homeCommonLogicService by lazy {
        serviceOf(AbsHomeCommonLogicService::class)
    }

    /**
     * 家庭服务，用于注册家庭变化监听。
     */
    private val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }

    /**
     * Family id the room info listener is currently registered for, or 0 when none.
     */
    private var roomInfoFamilyId: Long = 0L

    /**
     * 家庭变化监听器，家庭切换时重新注册房间信息监听。
     */
    private val familyChangeObserver by lazy {
        // Switching family registers the room listener for the new family id. The listener for the
        // previous family is removed first.
        OnFamilyChangeObserver { familyId, familyName ->
            logHomeMix("MixHomeViewModel family changed. familyId: $familyId, familyName: $familyName")
            // A value of 0 means no listener is registered yet, for example when onCreate found no
            // current home.
            if (roomInfoFamilyId != 0L) {
                FamilyManagerCoreKit.unregisterRoomInfoListener(roomInfoFamilyId, roomInfoChangeListener)
            }
            roomInfoFamilyId = familyId
            FamilyManagerCoreKit.registerRoomInfoListener(
                familyId,
                roomInfoChangeListener
            )
        }
    }

    /**
     * 首页数据的 LiveData 观察者。
     */
    private val homeDataObserver = object : Observer<HomeDataWrapper> {
        // Runs when the home_data block emits; it clears the shared refresh flag set by
        // startRefresh and then publishes the new data.
        override fun onChanged(value: HomeDataWrapper) {
            logHomeMix("MixHomeViewModel load batch data finish")
            _refreshing.value = false
            _dataLiveData.value = value
        }
    }

    /**
     * 房间信息变化监听器接口实现
     */
    private val roomInfoChangeListener: IThingHomeRoomInfoChangeExListener =
        object : IThingHomeRoomInfoChangeExListener {
            override fun onDeviceRoomInfoChanged(
                roomId: Long,
                devId: String?,
                add: Boolean
            ) {
                // 设备房间信息变化时触发
                logHomeMix("MixHomeViewModel onDeviceRoomInfoChanged roomId: $roomId, devId: $devId, add: $add")
                fetchRoomTagList()
            }

            override fun onDeviceRoomInfoUpdate(devId: String?) {
                // 设备房间信息更新时触发
                logHomeMix("MixHomeViewModel onDeviceRoomInfoUpdate devId: $devId")
                fetchRoomTagList()
            }

            override fun onGroupRoomInfoChanged(roomId: Long, id: Long, add: Boolean) {
                // 群组房间信息变化时触发
                logHomeMix("MixHomeViewModel onGroupRoomInfoChanged roomId: $roomId, id: $id, add: $add")
                fetchRoomTagList()
            }

            override fun onGroupRoomInfoUpdate(groupId: Long?) {
                // 群组房间信息更新时触发
                logHomeMix("MixHomeViewModel onGroupRoomInfoUpdate groupId: $groupId")
                fetchRoomTagList()
            }

            override fun onRoomAdd(homeId: String?, roomId: Long?) {
                // 房间添加时触发
                logHomeMix("MixHomeViewModel onRoomAdd homeId: $homeId, roomId: $roomId")
                fetchRoomTagList()
            }

            override fun onRoomDelete(homeId: String?, roomId: Long?) {
                // 房间删除时触发
                logHomeMix("MixHomeViewModel onRoomDelete homeId: $homeId, roomId: $roomId")
                fetchRoomTagList()
            }

            override fun onRoomNameChanged(roomId: Long, name: String?) {
                // 房间名称变化时触发
                logHomeMix("MixHomeViewModel onRoomNameChanged roomId: $roomId, name: $name")
                fetchRoomTagList()
                // A rename also reloads the home batch, because room names appear in the home data
                // as well as in the tag list.
                HomeModel.loadBatch(false)
            }


            override fun onRoomOrderChanged() {
                // 房间排序变化时触发
                logHomeMix("MixHomeViewModel onRoomOrderChanged")
                fetchRoomTagList()
            }
        }


    /**
     * 房间标签变化监听器
     */
    private val roomTagChangeListener: RoomTagChangeListener =
        object : RoomTagChangeListener {
            override fun onRoomCreated(familyId: Long, roomName: String) {
                // 房间添加成功时触发
                logHomeMix("MixHomeViewModel onRoomAdded familyId: $familyId, roomName: $roomName")
                fetchRoomTagList()
            }

            override fun onRoomRemoved(familyId: Long, roomId: Long) {
                // 房间删除成功时触发
                logHomeMix("MixHomeViewModel onRoomDeleted familyId: $familyId, roomId: $roomId")
                fetchRoomTagList()
            }

            override fun onRoomRenamed(familyId: Long, roomId: Long, name: String) {
                // 房间名称更新成功时触发
                logHomeMix("MixHomeViewModel onRoomNameUpdated familyId: $familyId, roomId: $roomId, name: $name")
                fetchRoomTagList()
            }

            override fun onFamilyTagsCleared(familyId: Long) {
                // 房间添加并关联标签成功时触发
                logHomeMix("MixHomeViewModel onRoomAddWithTag familyId: $familyId")
                fetchRoomTagList()
            }

            override fun onTagDeleted(tagId: Long) {
                // 房间标签更新成功时触发
                logHomeMix("MixHomeViewModel onRoomTagNameUpdated tagId: $tagId")
                fetchRoomTagList()
            }

            override fun onTagCreated(familyId: Long, tagName: String) {
                // 房间标签添加成功时触发
                logHomeMix("MixHomeViewModel onRoomTagAdded familyId: $familyId, tagName: $tagName")
                fetchRoomTagList()
            }

            override fun onTagHidden(tagId: Long) {
                // 房间标签删除成功时触发
                logHomeMix("MixHomeViewModel onRoomTagRemoved tagId: $tagId")
                fetchRoomTagList()
            }

            override fun onFamilyTagsLoaded(familyId: Long) {
                // 房间标签排序列表更新时触发
                logHomeMix("MixHomeViewModel onRoomTagSortListUpdated familyId: $familyId")
                fetchRoomTagList()

            }

            override fun onTagAssigned(familyId: Long, tagId: Long) {
                // 房间标签从房间移除时触发
                logHomeMix("MixHomeViewModel onRoomTagNameUpdated familyId: $familyId, tagId: $tagId")
                fetchRoomTagList()
            }

            override fun onRoomTagBound(familyId: Long, tagId: Long) {
                // 标签和房间关联成功时触发
                logHomeMix("MixHomeViewModel onRoomTagRemoved familyId: $familyId, tagId: $tagId")
                fetchRoomTagList()
            }
        }

    /**
     * 房间分页 ViewModel，提供刷新状态。
     */
    private val roomPagesViewModel: MixRoomPagesViewModel by lazy {
        // Scoped to the activity's ViewModelStore, so every user of that activity gets the same
        // MixRoomPagesViewModel instance.
        ViewModelProvider(activity)[MixRoomPagesViewModel::class.java]
    }

    private val _refreshing: MutableLiveData<Boolean> by lazy {
        // The same LiveData object as the pages ViewModel's, so writes made here are seen by its
        // observers too.
        roomPagesViewModel.refreshing
    }
    val refreshing: MutableLiveData<Boolean>
        get() = _refreshing

    /**
     * 首页数据，由 home_data 数据块回调赋值。
     */
    private val _dataLiveData = MutableLiveData<Any?>()
    /**
     * Holds the HomeDataWrapper delivered by homeDataObserver and stays null until the first
     * emission.
     */
    val exposedData: LiveData<Any?> get() = _dataLiveData

    /** 是否展示引导弹窗 */
    private val _loadingState = MutableLiveData<Boolean>(false)
    val loadingState: LiveData<Boolean> = _loadingState

    /** 设备网络变化（全局 EventBus 推送） */
    private val _networkAvailableLiveData: MutableLiveData<Boolean>? by lazy {
        // Starts from the current network state and is then updated by onEventMainThread; it is
        // null if the activity was gone on first access.
        this.activity?.let {
            MutableLiveData(
                NetworkUtil.networkAvailable(
                    it.applicationContext
                )
            )
        }
    }

    /** 设备网络变化（全局 EventBus 推送） */
    val networkAvailableLiveData: MutableLiveData<Boolean>?
        get() = _networkAvailableLiveData

    private val _roomTagListLiveData: MutableLiveData<List<MixRoomTagBean>> by lazy {
        MutableLiveData<List<MixRoomTagBean>>()
    }

    /** 房间标签列表变化 */
    val roomTagListLiveData: MutableLiveData<List<MixRoomTagBean>>
        get() = _roomTagListLiveData

    /**
     * Adding the lifecycle observer here means onCreate runs once the activity reaches CREATED.
     * The home_adv_refresh block is observed with the activity as its owner.
     */
    init {
        this.activity?.let {
            it.lifecycle.addObserver(this)

            val logic = serviceOf(AbsHomeCommonLogicService::class)
            logic?.observeBlock("home_adv_refresh", it) { cards: ArrayList<HomeCardData> ->
                val isGuideShow = isRoomTabGuideShown()
                logDHomeMix("showGuidePopView isshow :$isGuideShow ," + HomeModel.isLoadCloudCardList)
                val curHomeId = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
                // The guide flag is set only when all three hold: the current home id is above 0,
                // the cloud card list has loaded, and the room tab guide is marked as shown.
                // Nothing in this class writes false back, so once true the flag stays true for
                // this instance.
                if (curHomeId > 0L && HomeModel.isLoadCloudCardList && isGuideShow) {
                    // The card lookup only feeds the log line; the flag below is set whether or
                    // not such a card exists.
                    val editCard = cards.firstOrNull { card -> card.cardType == 100 }
                    logDHomeMix("showGuidePopView ishasEdit :${editCard != null} ")
                    _loadingState.value = true
                }
            }
        }
    }

    fun isNotSupportAnonymousV2(): Boolean {
        // Returns true unless the pack config value is exactly "1"; when the key is absent, the
        // default "0" also gives true.
        return PackConfig.getString("support_anonymous_v2", "0") != "1"
    }

    /**
     * Collects the rooms of every tag group in list order and returns the first one whose id
     * matches, so if a room appears under several tags, the earliest group wins. Returns null when
     * no list has been posted, the list is empty, or no room matches.
     */
    fun findRoomBean(roomId: Long): RoomBean? {
        var roomBean: RoomBean? = null
        val tagList = _roomTagListLiveData.value
        if (tagList.isNullOrEmpty()) {
            return roomBean
        }

        val roomList: MutableList<RoomBean> = mutableListOf()
        for (tag in tagList) {
            roomList.addAll(tag.rooms)
        }

        roomBean = roomList.firstOrNull { room -> room.roomId == roomId }
        return roomBean
    }

    fun getDeviceMap(): Map<String, HomeItemUIBean>? {
        return deviceDataApi?.uiDataContainer?.map
    }

    fun getFamilyId(): Long {
        // 0 when the family service is unavailable or reports no id; callers treat 0 as "no
        // family".
        val familyId = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
        return familyId
    }

    fun startRefresh() {
        logHomeMix("MixHomeViewModel startRefresh")
        // Sets the shared flag to true; homeDataObserver sets it back to false when the next
        // home_data arrives.
        refreshing.value = true
    }

    /**
     * Order of outcomes: without room support the list is replaced by an empty one; with family id
     * 0 it returns and the previous list stays; otherwise the cached groups are posted at once and
     * then a fresh request is made. Writes use LiveData.value, which Android allows only on the
     * main thread.
     */
    fun fetchRoomTagList() {
        // Each room's device count is worked out (RoomDeviceSizeFilterUtil) before conversion.
        fun postRoomTagList(list: ArrayList<RoomGroupBean>) {
            RoomDeviceSizeFilterUtil.updateDeviceSizes(list)
            // Replaces the whole list; each RoomGroupBean becomes a MixRoomTagBean through trans.
            _roomTagListLiveData.value = list.map { it.trans() }
        }

        fun loadCachedRoomTags(familyId: Long) {
            // A synchronous read, so observers get the cached groups before the request below is
            // sent.
            val cacheRoomTagList = FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroupsSync(familyId)
            logHomeMix("MixHomeViewModel cachePost cacheRoomTagList size: ${cacheRoomTagList.size}")
            postRoomTagList(ArrayList(cacheRoomTagList))
        }

        fun fetchRoomGroups(familyId: Long) {
            FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroups(
                familyId,
                object : IResponse<ArrayList<RoomGroupBean>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        logHomeMix("MixHomeViewModel onError errorCode:$errorCode,errorMessage:$errorMessage")
                        // On error the cached groups are posted again, so observers can receive
                        // the same cached list twice.
                        loadCachedRoomTags(familyId)
                    }

                    override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                        logHomeMix("MixHomeViewModel onSuccess tmpRoomTagList size: ${result.size}")
                        postRoomTagList(result)
                    }
                }
            )
        }

        if (!BusinessHelper.isSupportRoom()) {
            logHomeMix("MixHomeViewModel fetchRoomTagList isSupportRoom false")
            _roomTagListLiveData.value = emptyList()
            return
        }

        val familyId = getFamilyId()
        if (familyId == 0L) return

        loadCachedRoomTags(familyId)
        fetchRoomGroups(familyId)
    }

    /**
     * 生成 tab 列表：首页 tab 在前；有带标签的房间时按标签分组，否则逐个房间展示
     */
    fun buildTabBeans(context: Context, beans: List<MixRoomTagBean>): List<IMixRoomTagTabBean> {
        // Example: beans [tag 0 with rooms A and B, tag 5 "Floor" with room C] give hasRoomTag
        // true and produce Home, a tab with the family id named by the no-tag string holding A and
        // B, and tab 5 "Floor" holding C. If every tag id is 0, the result is Home, A, B, C, each
        // as its own room tab. Groups without rooms are skipped in both modes and never make
        // hasRoomTag true.
        val hasRoomTag = beans.any { it.roomTagId != 0L && it.rooms.isNotEmpty() }
        val list: MutableList<IMixRoomTagTabBean> = ArrayList()
        list.add(MixHomeTabBean())
        for (bean in beans) {
            if (bean.rooms.isEmpty()) continue
            if (hasRoomTag) {
                val roomTagName = if (!TextUtils.isEmpty(bean.roomTagName)) {
                    bean.roomTagName
                } else {
                    context.getString(R.string.room_no_tag_room_name)
                }
                // An untagged group uses the current family id as its tab id, and its rooms are
                // converted with that same id.
                val roomTagId = if (bean.roomTagId != 0L) bean.roomTagId else getFamilyId()
                val rooms = ArrayList(bean.rooms.map { it.tran(roomTagId) })
                list.add(MixRoomTagTabBean(roomTagId, roomTagName, rooms))
                continue
            }
            bean.rooms.forEach {
                // A null room name becomes an empty string.
                list.add(MixRoomTabBean(roomId = it.roomId, roomName = it.roomName ?: ""))
            }
        }
        return list
    }

    /**
     * Registration order matters for cleanup. roomInfoFamilyId is set before the room info
     * listener is registered, so onDestroy knows which family to unregister. If no home is current
     * yet, the family change observer registers the listener later.
     */
    override fun onCreate(owner: LifecycleOwner) {
        familyService?.registerFamilyChangeObserver(familyChangeObserver)

        // 注册 EventBus
        ThingSdk.getEventBus().register(this)
        // Bound to the lifecycle owner, and also removed explicitly in onDestroy with the same key
        // and observer.
        homeCommonLogicService?.observeBlock(
            "home_data", owner, homeDataObserver
        )

        val curHomeId = getFamilyId()
        // 注册当前家庭的房间信息变化监听器
        if (curHomeId != 0L) {
            roomInfoFamilyId = curHomeId
            FamilyManagerCoreKit.registerRoomInfoListener(
                curHomeId,
                roomInfoChangeListener
            )
        }


        FamilyManagerCoreKit.addRoomTagListener(roomTagChangeListener)
        super.onCreate(owner)
    }

    /**
     * Undoes each registration made in onCreate. roomInfoFamilyId is not reset, so it keeps the
     * last family id after destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        logHomeMix("MixHomeViewModel destroy")
        familyService?.unregisterFamilyChangeObserver(familyChangeObserver)

        // 注销 EventBus
        ThingSdk.getEventBus().unregister(this)
        // On destroy the home_data observer is removed, with the same block key
        // and observer used in onCreate.
        homeCommonLogicService?.removeBlockObserver(
            "home_data",
            homeDataObserver
        )

        FamilyManagerCoreKit.removeRoomTagListener(roomTagChangeListener)
        // The listener is unregistered for the family it was last registered for.
        roomInfoFamilyId.let {
            if (it != 0L) {
                FamilyManagerCoreKit.unregisterRoomInfoListener(
                    it,
                    roomInfoChangeListener
                )
            }

        }
        super.onDestroy(owner)
    }


    /**
     * 设备网络状态变化（全局 EventBus 推送）
     *
     * @param eventModel 网络状态事件
     */
    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        // If the network LiveData resolved to null because the activity was gone, the event is
        // dropped.
        _networkAvailableLiveData?.value = eventModel.isAvailable()
    }

    /**
     * 判断是否展示异地登录提示
     *
     * 规则：
     * - 未登录：不弹窗
     * - 已标记需要提示，或上次记录的区域不为空且与当前区域不同：弹窗
     * - 每次判断后记录当前区域和判断结果
     */
    fun shouldShowDiffRegionTip(): Boolean {
        // A logged-out user gets false, and nothing is read from or written to MMKV.
        if (UserProxy.getCurrentUser()?.isLogin() != true) return false

        val mmkvManager = GlobalMMKVManager.getMMKVManager()
        val oldUserRegion = UserProxy.getCurrentUser()?.user?.domain?.regionCode
        // The username prefixes both keys; in a Kotlin string template, a null username becomes
        // the text "null".
        val userName = UserProxy.getCurrentUser()?.user?.username

        val oldRegion =
            mmkvManager.getString("${userName}_lastRegion", "")

        val needShowFlag =
            mmkvManager.getBoolean("${userName}_needShowTip", false)


        logDHomeMix(
            "regionTip migrate, isShowDiffRegionLogin, userName:$userName " +
                    "lastRegion:$oldRegion, userRegion:$oldUserRegion, needShow:$needShowFlag"
        )
        
        // Example: stored region "EU", current "US" and flag false give true; an empty stored
        // region gives false unless the flag is already set. Because the result is stored back as
        // the flag, a true result keeps returning true on later calls until something else writes
        // false under that key.
        val needShowRegionTip: Boolean =  needShowFlag || (!oldRegion.isNullOrEmpty() && oldUserRegion != oldRegion)
        //记录区域
        mmkvManager.putString("${userName}_lastRegion", oldUserRegion)
        mmkvManager.putBoolean("${userName}_needShowTip", needShowRegionTip)

        return needShowRegionTip
    }

    companion object
}
