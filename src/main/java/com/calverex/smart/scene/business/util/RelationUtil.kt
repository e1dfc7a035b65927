/*
 * Gives the scene screens one place to resolve the current family and ask about it: its id, role,
 * rooms, devices, location and user details. Services and plugins are looked up lazily from the
 * micro-service locators and the plugin manager, and most queries start from getCurrentFamilyId,
 * treating 0 as no family. Two callbackFlows turn listener callbacks into coroutine flows:
 * relation shifts and room-tag changes. Each registers its listener when collected and removes it
 * when the collection closes. The common config bean is cached after the first successful answer,
 * and the one-line members near the end forward to the methods above under other names.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.callback.RoomTagChangeListener
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

object RelationUtil {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The Lazy objects are kept apart from the delegated properties below so that code can read
     * .value directly, as getFamilyService does. Kotlin's lazy stores whatever the first call
     * returns, null included, so a service missing at first access stays null for the life of this
     * object.
     */
    private val relationServiceLazy = lazy {
        MicroContext.a(AbsRelationService::class.java.name) as AbsRelationService?
    }

    private val familyListServiceLazy = lazy {
        MicroContext.a(AbsFamilyListService::class.java.name) as AbsFamilyListService?
    }

    private val familyBusinessServiceLazy = lazy {
        MicroServiceManager.getInstance().a(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?
    }

    private val toolBarFamilyServiceLazy = lazy {
        MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?
    }

    private val userAggregationPluginLazy = lazy {
        PluginManager.service(IThingUserAggregationPlugin::class.java)
    }

    private val userPluginLazy = lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }

    private val sceneBizServiceLazy = lazy {
        MicroContext.a(IThingSceneBusinessService::class.java.name) as IThingSceneBusinessService?
    }

    private val homePluginLazy = lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    /**
     * Each read goes through its Lazy above, so the locator or plugin manager is queried at most
     * once per property.
     */
    private val relationService: AbsRelationService? by relationServiceLazy

    private val familyBusinessService: AbsFamilyBusinessService? by familyBusinessServiceLazy

    private val familyListService: AbsFamilyListService? by familyListServiceLazy

    private val homePlugin: IThingHomePlugin? by homePluginLazy

    private val userPlugin: IThingUserPlugin? by userPluginLazy

    private val userAggregationPlugin: IThingUserAggregationPlugin? by userAggregationPluginLazy

    private val sceneBizService: IThingSceneBusinessService? by sceneBizServiceLazy

    @Volatile
    private var cachedCommonConfigBean: CommonConfigBean? = null

    /**
     * Returns the cached bean when present, otherwise suspends until the config callback answers;
     * with no user plugin or user instance it returns null at once.
     * A null bean from onSuccess leaves the cache null, so the next call asks again. onError
     * resumes with an Exception carrying only the message.
     */
    suspend fun getUserCommonConfigBean(): CommonConfigBean? {
        // Two calls made before the cache is filled each start their own getCommonServices
        // request, and whichever onSuccess arrives last sets the cache.
        return cachedCommonConfigBean ?: suspendCoroutine { coroutine ->
            val commonConfigCallback = object : ICommonConfigCallback {
                override fun onError(code: String?, msg: String?) {
                    coroutine.resumeWithException(Exception(msg))
                }

                override fun onSuccess(bean: CommonConfigBean?) {
                    cachedCommonConfigBean = bean
                    coroutine.resume(bean)
                }

            }

            val userInstance = userPlugin?.userInstance
            if (userInstance == null) {
                coroutine.resume(null)
            } else {
                userInstance.getCommonServices(commonConfigCallback)
            }
        }
    }

    /**
     * Returns "" rather than null when the plugin, the user instance or the user is missing.
     */
    fun getPhoneCode(): String {
        return userPlugin?.userInstance?.user?.phoneCode ?: ""
    }

    fun getUser(): User? {
        return userPlugin?.userInstance?.user
    }

    fun getHeadPic(): String? {
        return userPlugin?.userInstance?.user?.headPic
    }

    /**
     * Reads the user from the aggregation plugin's userCoreManager, while the getters above read
     * from userPlugin's userInstance.
     */
    fun getMobile(): String? {
        return userAggregationPlugin?.userCoreManager?.user?.mobile
    }

    /**
     * Returns false when there is no current family (id 0), no service or no proxy; otherwise it
     * returns the proxy's isHomeAdmin answer for the current id. For example, id 0 gives false
     * without calling the proxy.
     */
    fun isCurrentHomeAdmin(): Boolean {
        val homeService = toolBarFamilyServiceLazy.value
        val proxy = homeService?.getHomeProxy()
        return if (getCurrentFamilyId() != 0L) (homeService?.let {
            proxy?.isHomeAdmin(
                getCurrentFamilyId()
            )
        } ?: false) as Boolean else false
    }

    /**
     * Negates managmentStatus(), so a missing service, proxy or home bean for a real family counts
     * as disabled. For example, id 5 with a null proxy: the elvis gives false, and !false returns
     * true. Id 0 returns false.
     */
    fun isHomeManagementDisabled(): Boolean {
        val homeService = toolBarFamilyServiceLazy.value
        val proxy = homeService?.getHomeProxy()
        return if (getCurrentFamilyId() != 0L) !((homeService?.let {
            proxy?.getHomeBean(
                getCurrentFamilyId()
            )?.managmentStatus()
        } ?: false) as Boolean) else false
    }

    /**
     * Logs the family id and the result on every call, including each call from the aliases
     * further down.
     */
    fun isCurrentFamilySmb(): Boolean {
        return isSmbFamily(getCurrentFamilyId()).apply {
            L.i(
                "SceneRelationUtil",
                "is cur family SMBType{${getCurrentFamilyId()}}? $this"
            )
        }
    }

    fun isCurrentFamilySpace(): Boolean {
        return isSpaceFamily(getCurrentFamilyId()).apply {
            L.i(
                "SceneRelationUtil",
                "is cur family SpaceType{${getCurrentFamilyId()}}? $this"
            )
        }
    }

    /**
     * A null family service gives null, and null == 2 is false, so the answer is false.
     */
    private fun isSmbFamily(familyId: Long): Boolean {
        val familyService = getFamilyService()
        return familyService?.getRoleType(familyId) == 2
    }

    private fun isSpaceFamily(familyId: Long): Boolean {
        val familyService = getFamilyService()
        return familyService?.getRoleType(familyId) == 1
    }

    /**
     * Compares the home role with -1; a missing service or proxy gives null, so the answer is
     * false.
     */
    fun isCurrentHomeRoleInvalid(): Boolean {
        val familyService = getFamilyService()
        return familyService?.getHomeProxy()?.getHomeRole(getCurrentFamilyId()) == -1
    }

    /**
     * A family business service that returns a checker from p2 decides the answer alone. Without
     * one, a home counts as unusable only when its name equals the localized default home name and
     * it has no rooms. For example, the default name with an empty room list gives false, while
     * the default name with one room gives true.
     */
    fun isUsableHome(homeBean: HomeBean?): Boolean {
        if (homeBean == null) return false

        val defaultLogic =
            familyBusinessService?.p2(MicroContext.b())
        if (defaultLogic != null) {
            return defaultLogic.a(homeBean)
        }

        val localizedName =
            MicroContext.b().resources.getString(com.calverex.smart.home.api.R.string.thing_home_default_home_name)

        return !(localizedName == homeBean.name && homeBean.rooms.isNullOrEmpty())
    }

    /**
     * A missing plugin or core manager, or a null isLogin, counts as logged out.
     */
    fun isUserLoggedIn(): Boolean {
        val isLogin = userAggregationPlugin?.userCoreManager?.isLogin
        return isLogin ?: false
    }

    /**
     * Returns an empty list when the device is unknown or the plugin or home instance is missing.
     * Otherwise it queries the current family's home for the rooms of this one device and collects
     * their names.
     */
    fun getRoomNamesByDevice(deviceId: String): List<String> {
        val device = DeviceUtil.getDeviceBean(deviceId)
        val names = mutableListOf<String>()
        device?.let {
            val plugin = homePlugin
            plugin?.newHomeInstance(getCurrentFamilyId())
                ?.queryRoomInfoByDevice(listOf<DeviceBean>(it))
                ?.map { room -> room.name }
                ?.let { list ->
                    names.addAll(list)
                }

        }

        return names
    }

    /**
     * Same path as getRoomNamesByDevice, but it looks up the group bean and asks for the rooms of
     * that group.
     */
    fun getRoomNamesByGroup(groupId: Long): List<String> {
        val device = DeviceUtil.getGroupBean(groupId)
        val names = mutableListOf<String>()
        device?.let {
            homePlugin?.let { plugin ->
                val home = plugin.newHomeInstance(getCurrentFamilyId())
                home?.queryRoomInfoByGroup(listOf(it))?.let { rooms ->
                    names.addAll(rooms.map { room -> room.name })
                }
            }
        }
        return names
    }

    /**
     * Any null along plugin, home instance or query result gives an empty list.
     */
    fun getRoomsByDevices(deviceList: List<DeviceBean>): List<RoomBean> {
        val plugin = homePlugin
        val home = plugin?.newHomeInstance(getCurrentFamilyId())
        val roomBeans = plugin?.let {
            home?.queryRoomInfoByDevice(deviceList)
        }

        return roomBeans ?: emptyList<RoomBean>()
    }

    fun getRoomsByGroup(groupId: Long): List<RoomBean> {
        val device = DeviceUtil.getGroupBean(groupId)
        device?.let {
            // roomBeans is a var captured by the lambda below, so the compiler cannot smart-cast
            // it, which is why the line below uses !! after the null check.
            var roomBeans: List<RoomBean>? = null
            homePlugin?.let { plugin ->
                val home = plugin.newHomeInstance(getCurrentFamilyId())
                roomBeans = home?.queryRoomInfoByGroup(listOf(it))
            }
            if (roomBeans != null) return roomBeans!!
        }
        return emptyList<RoomBean>()
    }

    /**
     * Emits (gid, relation name) for relation shifts and for name changes of the current relation.
     * onNotifyAvailableRelationsChanged posts to the event bus instead of emitting. The flow is
     * cold, so each collector registers its own observer.
     */
    fun observeRelationShift(): Flow<Pair<Long, String?>> = callbackFlow {
        //format: Flow<Pair<GID,curRelationName>>
        val observer = object : OnRelationChangeObserver {
            override fun onRelationShift(gid: Long, relationName: String?) {
                val dataPair: Pair<Long, String?> = Pair(gid, relationName)
                // isActive is the producer scope's state; callbacks that arrive after the flow was
                // cancelled are ignored.
                if (isActive) {
                    // When the channel is closed, the exception is thrown here and caught just
                    // below, so a closed channel is only logged and never reaches the caller of
                    // the callback. A full buffer makes trySend fail without closing; that item is
                    // dropped and logged.
                    try {
                        val result = trySend(dataPair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull() ?: ClosedSendChannelException("Relation Change Channel was closed normally")
                        }
                        if (!result.isSuccess) {
                            L.i("SceneRelationUtil", "gid: $gid not delivered to the consumer!")
                        }
                    } catch (e: Exception) {
                        L.e("SceneRelationUtil", "registerRelationShift, onRelationShift -> offer gid: $gid exception. e: ${e.message}", e)
                    }
                }
            }

            override fun onCurrentRelationNameChanged(relationName: String?) {
                // The gid is the current family id read when the callback runs, because this
                // callback supplies only the name.
                val dataPair: Pair<Long, String?> = Pair(getCurrentFamilyId(), relationName)
                if (isActive) {
                    try {
                        val result = trySend(dataPair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull() ?: ClosedSendChannelException("Relation Change Channel was closed normally")
                        }
                        if (!result.isSuccess) {
                            L.i("SceneRelationUtil", "RelationNameChanged, gid: ${dataPair.first} not delivered to the consumer!")
                        }
                    } catch (e: Exception) {
                        L.e("SceneRelationUtil", "registerRelationShift, onCurrentRelationNameChanged -> offer gid: ${dataPair.first} exception. e: ${e.message}", e)
                    }
                }
            }

            override fun onCurrentRelationRemoved(gid: Long, relationName: String?, byAccountHandle: Boolean) {

            }

            override fun onNotifyAvailableRelationsChanged(
                activeRelations: List<RelationBean>?,
                currentRelation: RelationBean?
            ) {
                // With a current relation, the toolbar gets (0, "") when there is exactly one
                // active relation and the current home is not usable (a null home bean also counts
                // as not usable). Otherwise it gets the current gid and its name, or "" for an
                // empty name. Without a current relation, a single active relation is posted only
                // when ConfigUtil allows it, and its name is passed unchanged.
                if (currentRelation != null) {
                    val relation = if (activeRelations != null && activeRelations.size == 1 && !isUsableHome(getCurrentHomeBean())) {
                        Pair(0L, "")
                    } else {
                        Pair(currentRelation.gid, if (!TextUtils.isEmpty(currentRelation.name)) currentRelation.name else "")
                    }
                    FenriRaSdk.getEventBus().post(ToolBarHeadModel(relation))
                } else if (ConfigUtil.shouldNotifySingleRelation() && activeRelations != null && activeRelations.size == 1) {
                    activeRelations.first().let {
                        FenriRaSdk.getEventBus()
                            .post(ToolBarHeadModel(Pair(it.gid, it.name)))
                    }
                }
            }

            override fun onNotifyNoneRelation(canWantRelation: Boolean) {
            }
        }

        // With no relation service, nothing is registered; the flow then stays open without
        // emitting until it is cancelled.
        relationService?.registerRelationChangeObserver(observer)
        L.i("SceneRelationUtil", "registerRelationShiftObserver to monitor RelationShift.")

        // awaitClose keeps the producer suspended while collection lasts; callbackFlow throws if
        // the block returns without it. The block passed here runs on cancel or close and removes
        // the observer registered above.
        awaitClose {
            L.e("SceneRelationUtil", "monitor RelationShift callbackFlow close. unregisterRelationShiftObserver")
            relationService?.unregisterRelationChangeObserver(observer)
        }
    }

    /**
     * Does nothing when the family list service is missing.
     */
    fun showFamilyListPopup(context: Activity, anchorView: View) {
        familyListService?.show(context, anchorView)
    }

    /**
     * Does nothing when the family service or its role manager is missing; the role manager
     * decides whether the callback runs.
     */
    fun checkRoleThen(context: Context, callback: () -> Unit) {
        val roleManager = getFamilyService()?.getRoleManager()
        roleManager?.checkPermission(context, callback)
    }

    /**
     * Returns "" for a null bean or field. An onError from the config call surfaces here as the
     * Exception thrown by getUserCommonConfigBean.
     */
    suspend fun getDeviceHelpUrl(): String {
        return getUserCommonConfigBean()?.thing_scene_device_help ?: ""
    }

    /**
     * Null when the plugin is missing, there is no current family, or the home instance is
     * missing.
     */
    fun getCurrentHomeBean(): HomeBean? {
        val home = homePlugin?.let {
            if (getCurrentFamilyId() != 0L) {
                it.newHomeInstance(getCurrentFamilyId())?.homeBean
            } else {
                null
            }
        }
        return home
    }

    /**
     * Maps each room to its devices, newest first by time, followed by its groups, newest first.
     * For example, devices with times 10 and 30 and a group with time 20 give [device 30, device
     * 10, group 20]. A room with no devices or groups still gets an empty list. buildMap keeps the
     * rooms in the service's order.
     */
    fun getHomeDeviceGroupRooms(): Map<RoomData, List<DeviceChooseItem>> {
        return getFamilyService()?.let { familyService ->
            familyService.getRoomList()?.let { list ->
                buildMap<RoomData, List<DeviceChooseItem>> {
                    for (room in list) {
                        buildList<DeviceChooseItem> {
                            room.deviceList?.sortedByDescending { dev ->
                                dev.time
                            }?.let { devList ->
                                for (dev in devList) {
                                    add(
                                        DeviceChooseItem(
                                            DeviceChooseType.DEVICE_CHOOSE_ACTION,
                                            dev.name,
                                            dev.devId,
                                            dev.iconUrl ?: "",
                                            DeviceType.COMMON_DEVICE
                                        )
                                    )
                                }

                            }
                            room.groupList?.sortedByDescending { group ->
                                group.time
                            }?.let { groupList ->
                                for (group in groupList) {
                                    add(
                                        DeviceChooseItem(
                                            DeviceChooseType.DEVICE_CHOOSE_ACTION,
                                            group.name,
                                            group.id.toString(),
                                            group.iconUrl,
                                            DeviceType.GROUP_DEVICE
                                        )
                                    )
                                }
                            }
                            // put here resolves to the outer buildMap receiver, because the list
                            // builder has no put. It runs as the last step inside buildList, after
                            // every device and group has been added.
                            put(RoomData(room.roomId, room.name), this)
                        }
                    }
                }

            } ?: emptyMap()

        } ?: emptyMap()
    }

    /**
     * Like getHomeDeviceGroupRooms, but it lists only devices, with the caller's choose type, and
     * leaves groups out.
     */
    fun getHomeDeviceRooms(deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> {
        return getFamilyService()?.let { familyService ->
            familyService.getRoomList()?.let { list ->
                buildMap<RoomData, List<DeviceChooseItem>> {
                    for (room in list) {
                        buildList<DeviceChooseItem> {
                            room.deviceList?.sortedByDescending { dev ->
                                dev.time
                            }?.let { devList ->
                                for (dev in devList) {
                                    add(
                                        DeviceChooseItem(
                                            deviceChooseType,
                                            dev.name,
                                            dev.devId,
                                            dev.iconUrl ?: "",
                                            DeviceType.COMMON_DEVICE
                                        )
                                    )
                                }
                            }
                        }.let {
                            put(RoomData(room.roomId, room.name), it)
                        }
                    }
                }

            } ?: emptyMap()

        } ?: emptyMap()
    }

    /**
     * Returns 0.0 when there is no current family or the service, proxy or home bean is missing;
     * getHomeLon follows the same path.
     */
    fun getHomeLat(): Double {
        return if (getCurrentFamilyId() != 0L) {
            getFamilyService()?.getHomeProxy()?.getHomeBean(getCurrentFamilyId())?.lat ?: 0.0
        } else 0.0
    }

    fun getHomeLon(): Double {
        return if (getCurrentFamilyId() != 0L) {
            getFamilyService()?.getHomeProxy()?.getHomeBean(getCurrentFamilyId())?.lon ?: 0.0
        } else 0.0
    }

    /**
     * Null for no current family or a missing home bean.
     */
    fun getHomeName(): String? {
        return if (getCurrentFamilyId() != 0L) {
            getFamilyService()?.getHomeProxy()?.getHomeBean(getCurrentFamilyId())?.name
        } else {
            null
        }
    }

    /**
     * Gives every room its own MutableStateFlow, holding a list built with copy() of each category
     * using that item's name, id and choose state.
     */
    fun getRoomCategoryFlows(categories: List<CategoryChooseItem>): Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>> {
        return getFamilyService()?.getRoomList()?.let {
            buildMap<RoomData, MutableStateFlow<List<CategoryChooseItem>>> {
                for (room in it) {
                    val key = RoomData(room.roomId, room.name)
                    val value = buildList {
                        for (category in categories) {
                            add(category.copy(category.categoryName, category.categoryId, category.choose))
                        }
                    }
                    put(key, MutableStateFlow(value))
                }
            }
        }.also {
            // Logs only when the family service or its room list is missing; an empty room list
            // gives an empty map without logging. The fallback is a fresh LinkedHashMap.
            if (it == null) L.e("EditScene", "room2DeviceCategoryListMap is emptyMap!")
        } ?: LinkedHashMap()
    }
    // 获取当前家庭id
    fun getCurrentFamilyId(): Long {
        // When the scene business service switches on the external provider, a non-zero id from
        // that provider is used. A provider id of 0, or a null provider or id, falls back to the
        // relation service's B1(). For example, with the switch on, a provider answer of 0 and
        // B1() returning 42, the result is 42. Without any source the result is 0.
        if (sceneBizService?.useExtFamilyProvider?.get() == true) {
            val familyProvider = SceneExtProviderManager.getInstance().getFamilyProvider()
            val providerFamilyId = familyProvider?.getCurrentFamilyId()
            if (providerFamilyId == 0L) {
                return relationService?.B1() ?: 0L
            }
            return providerFamilyId ?: relationService?.B1() ?: 0L
        } else {
            return relationService?.B1() ?: 0L
        }

    }

    fun getCurrentRelationName(): String? {
        return relationService?.getCurrentRelationName()
    }

    /**
     * Reads the Lazy directly; it is null when the family service was not registered at first
     * access.
     */
    fun getFamilyService() = toolBarFamilyServiceLazy.value

    //format 1: Flow<gid>
    val relationIdFlow by lazy {
        relationPairFlow.map { relationPair ->
            relationPair.first
        }
    }

    //format 2: Flow<Pair<gid, curRelationName>>
    val relationPairFlow by lazy {
        observeRelationShift()
            .onCompletion {
                // onCompletion runs when a collection ends for any reason, cancellation included.
                // Inside its lambda, javaClass resolves against the innermost receiver, the
                // FlowCollector.
                L.i("SceneRelationUtil", "relationPairFlow{${javaClass.name}} onComplete.")
            }
    }

    private val roomTagChangeFlow by lazy {
        observeLocalRoomTagChanges()
            .onCompletion {
                L.i("SceneRelationUtil", "roomTagChangesFlow onComplete.")
            }
    }

    /**
     * Java callers see this method as roomTagChangeFlowOf.
     */
    @JvmName("roomTagChangeFlowOf")
    fun getRoomTagChangeFlow(): Flow<Pair<Long, Long>>{
        return roomTagChangeFlow
    }

    /**
     * Emits (family id, sequence number) for tag changes in a family. The sequence belongs to one
     * observer, so it is counted per collection and starts at 1. It grows on every notify attempt,
     * failed sends included, so two changes in the same family still give distinct pairs.
     */
    private fun observeLocalRoomTagChanges(): Flow<Pair<Long, Long>> = callbackFlow {
        //format: Flow<Pair<GID, ModifyCount>>
        val observer = object : RoomTagChangeListener {
            private val sequence = AtomicLong(0L)

            private fun notifyRoomTagChanged(gid: Long, identify: String) {
                // Same delivery rules as the relation flow: nothing is sent after cancellation, a
                // closed channel is thrown and caught here so it is only logged, and an
                // undelivered item is logged and dropped.
                if (isActive) {
                    try {
                        val dataPair: Pair<Long, Long> =
                            Pair(gid, sequence.incrementAndGet())
                        val result = trySend(dataPair)
                        if (result.isClosed) {
                            throw result.exceptionOrNull()
                                ?: ClosedSendChannelException("Local Room Change Channel was closed normally")
                        }
                        if (!result.isSuccess) {
                            L.e("SceneRelationUtil", "$identify, {gid: $gid inc: ${sequence.get()}} not delivered to the consumer!")
                        }
                    } catch (e: Exception) {
                        L.e(
                            "SceneRelationUtil",
                            "registerLocalRoomTagChange, notify when $identify -> offer gid: $gid inc: ${sequence.get()} exception. e: ${e.message}",
                            e
                        )
                    }

                }
            }

            // Callbacks that carry only a tag id, deleted and hidden, only log; they emit nothing
            // because there is no family id to send.
            override fun onTagDeleted(tagId: Long) {
                L.i("SceneRelationUtil", "onRoomTagRemoved, tagId: $tagId")
            }

            override fun onFamilyTagsLoaded(familyId: Long) {
                notifyRoomTagChanged(familyId, "onRoomTagSortListUpdated")
            }

            override fun onFamilyTagsCleared(familyId: Long) {
                notifyRoomTagChanged(familyId, "onRoomAddWithTag")
            }

            override fun onTagAssigned(familyId: Long, tagId: Long) {
                notifyRoomTagChanged(familyId, "onRoomTagRemoved")
            }

            override fun onTagCreated(familyId: Long, tagName: String) {
                notifyRoomTagChanged(familyId, "onRoomTagAdded")
            }

            override fun onTagHidden(tagId: Long) {
                L.i("SceneRelationUtil", "onRoomTagNameUpdated, tagId: $tagId")
            }

            override fun onRoomRemoved(familyId: Long, roomId: Long) {
            }

            override fun onRoomTagBound(familyId: Long, tagId: Long) {
                notifyRoomTagChanged(familyId, "onRoomTagNameUpdated")
            }

            override fun onRoomRenamed(familyId: Long, roomId: Long, name: String) {
            }

            override fun onRoomCreated(familyId: Long, roomName: String) {
            }
        }

        // The listener stays registered until awaitClose's block removes it when collection stops.
        FamilyManagerCoreKit.addRoomTagListener(observer)
        L.i("SceneRelationUtil", "registerRoomTagChangeListener to monitor roomTagChange.")

        awaitClose {
            L.e("SceneRelationUtil", "monitor roomTagChange callbackFlow close. unRegisterRoomTagChangeListener")
            FamilyManagerCoreKit.removeRoomTagListener(observer)
        }
    }


    /**
     * The room and the tag are found independently, so either half of the pair may be null. The
     * room is matched by id in the family service's room list, and a null roomTags gives a null
     * tag.
     */
    fun getRoomWithTag(
        roomId: Long,
        roomTags: List<RoomTag>?
    ): Pair<RoomTag?, RoomBean?> {
        val roomBean = getFamilyService()?.getRoomList()?.firstOrNull {
            it.roomId == roomId
        }
        val roomTag = roomTags?.let { findRoomTag(roomId, it) }
        return Pair(roomTag, roomBean)
    }

    fun findRoomTag(
        roomId: Long,
        roomTags: List<RoomTag>
    ): RoomTag? {
        // Returns the first tag, in list order, whose rooms include the id. For example, if room 7
        // is in tags A and B, A is returned. No match gives null.
        return roomTags.find { roomTag -> roomTag.rooms.map { it.roomId }.contains(roomId) }
    }

    // The names under which the scene's screens reach the members above: the relation id is the
    // current family's id.

    /** This object, for callers that reach it through an instance. */
    val instance: RelationUtil
        get() = this

    /**
     * The getter is renamed on the JVM because its default name, getFamilyService, would clash
     * with the getFamilyService() function above.
     */
    @get:JvmName("familyServiceValue")
    val familyService: AbsFamilyService?
        get() = getFamilyService()

    fun familyService(): AbsFamilyService? = getFamilyService()

    /**
     * All seven id members below return getCurrentFamilyId, so each gives 0 when there is no
     * family.
     */
    fun getHomeId(): Long = getCurrentFamilyId()

    fun getRelationId(): Long = getCurrentFamilyId()

    fun currentRelationId(): Long = getCurrentFamilyId()

    fun getCurrentRelationId(): Long = getCurrentFamilyId()

    fun getCurrentHomeId(): Long = getCurrentFamilyId()

    fun currentHomeId(): Long = getCurrentFamilyId()

    fun getCompanyId(): Long = getCurrentFamilyId()

    /**
     * Renamed on the JVM because the relationIdFlow property's getter already takes the name
     * getRelationIdFlow.
     */
    @JvmName("relationIdFlowOf")
    fun getRelationIdFlow(): Flow<Long> = relationIdFlow

    /** The relation's id and name; a missing name is "". */
    fun getRelationNameFlow(): Flow<Pair<Long, String>> =
        relationPairFlow.map { (gid, name) -> gid to (name ?: "") }

    /**
     * Gives "" when there is no relation service or no name.
     */
    fun getDefaultWorkHomeName(): String = getCurrentRelationName() ?: ""

    fun getAvatarUrl(): String? = getHeadPic()

    /**
     * False when the aggregation plugin or its core manager is missing.
     */
    fun isLogin(): Boolean = isUserLoggedIn()

    /**
     * Both forwarders do nothing when the service they need is missing.
     */
    fun showFamilyPopup(context: Activity, anchorView: View) = showFamilyListPopup(context, anchorView)

    fun runWithRelationCheck(context: Context, callback: () -> Unit) = checkRoleThen(context, callback)

    /**
     * These three aliases and getRoomsByDevices give the same list, which is empty when the plugin
     * or home instance is missing.
     */
    fun getDeviceRooms(deviceList: List<DeviceBean>): List<RoomBean> = getRoomsByDevices(deviceList)

    fun getRoomsOfDevices(deviceList: List<DeviceBean>): List<RoomBean> = getRoomsByDevices(deviceList)

    fun getRoomsForDevices(deviceList: List<DeviceBean>): List<RoomBean> = getRoomsByDevices(deviceList)

    /**
     * Empty list for an unknown group.
     */
    fun getGroupRooms(groupId: Long): List<RoomBean> = getRoomsByGroup(groupId)

    fun getRoomTag(roomId: Long, roomTags: List<RoomTag>): RoomTag? = findRoomTag(roomId, roomTags)

    /**
     * Both pair forwarders pass a null tag list through, which leaves the tag half null.
     */
    fun getRoomTagAndRoom(roomId: Long, roomTags: List<RoomTag>?): Pair<RoomTag?, RoomBean?> =
        getRoomWithTag(roomId, roomTags)

    fun getRoomPair(roomId: Long, roomTags: List<RoomTag>?): Pair<RoomTag?, RoomBean?> =
        getRoomWithTag(roomId, roomTags)

    /**
     * The current relation is a space rather than a home (its only caller, a manual scene's run,
     * shows a tip there instead of the run's result dialog, which lists a home's scenes).
     */
    fun hasRelation(): Boolean = isCurrentFamilySpace()

    /**
     * True only if the relation service was found at first access; the Lazy keeps that answer
     * afterwards.
     */
    fun isRelationSupported(): Boolean = relationService != null

    /** A relation is selected: there is a current family. */
    fun isRelationAvailable(): Boolean = getCurrentFamilyId() != 0L

    /** The screen may act on the current relation: one is selected. */
    fun checkAvailable(context: Context): Boolean = isRelationAvailable()

    /** Space families edit through their single capability model and filter all devices. */
    fun isSingleCapabilityModel(): Boolean = isCurrentFamilySpace()

    /**
     * Each of these calls isCurrentFamilySpace, so each call logs.
     */
    fun shouldFilterAllDevice(): Boolean = isCurrentFamilySpace()

    fun isNewMode(): Boolean = isCurrentFamilySpace()

    /** The log is hidden from a user whose role in the current home is no longer valid. */
    fun isSceneLogHidden(): Boolean = isCurrentHomeRoleInvalid()

    /**
     * The answer comes entirely from ConfigUtil.
     */
    fun isOtherRecommendOptionEnabled(): Boolean = ConfigUtil.isOtherRecommendOptionEnabled()
}
