/*
 * Manages the rooms and room tags of the current home for a settings screen, and reports results
 * through LiveData. Each change request goes to a room-management service, the home proxy or the
 * room-tag use case, depending on the method and on which of these is present. On success it posts
 * an action code or a removed room id, raises the change flags and reloads the room groups through
 * refreshRoomGroups. When the ViewModel is cleared, those flags decide whether the room list is
 * pushed to the home plugin and whether home and room-device refresh events are posted on the SDK
 * event bus.
 */
package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.family.utils.RoomDeviceSizeFilterUtil
import com.calverex.smart.family.main.model.SingleLiveEvent
import com.calverex.smart.family.utils.isEnergyAppSupported
import com.calverex.smart.family.utils.logRoomMessage
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.event.RoomDeviceRefreshEvent
import com.calverex.smart.home.adv.api.interf.IResponse as AdvResponse
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class RoomManagerViewModel : ViewModel() {

    /**
     * Lazily fetched shared tracker, told about rooms added and removed and about tag changes, so
     * other screens can learn of them.
     */
    private val roomTagChangeTrack by lazy { RoomTagChangeTrack.getInstance() }

    /**
     * Starts as true and is replaced in init from the current home's role; with no family service
     * the role is null, so the screen stays editable.
     */
    var editable = true

    private val roomGroupsSource = MutableLiveData<List<RoomGroupBean>>()

    /**
     * Exposes the same MutableLiveData instance as the private source, so whatever is posted to
     * one is seen through the other.
     */
    val roomGroups: MutableLiveData<List<RoomGroupBean>> = roomGroupsSource

    /**
     * Raised only when the remote room-group fetch fails and no locally cached groups exist, so
     * the screen can show a load error rather than an empty list.
     */
    private val fetchErrorSource = SingleLiveEvent<String>()

    val fetchErrorEvent: SingleLiveEvent<String> = fetchErrorSource

    /**
     * Carries error messages from failed changes and from the last-room guard in removeRoom.
     */
    private val errorSource = SingleLiveEvent<String>()

    val errorEvent: SingleLiveEvent<String> = errorSource

    /**
     * Receives the ACTION_* codes from the companion object after a successful change.
     */
    private val actionResultSource = MutableLiveData<Int>()

    val actionResult: MutableLiveData<Int> = actionResultSource

    /**
     * Set to the id of a successfully removed room; removals are reported here rather than through
     * actionResult.
     */
    private val removedRoomIdSource = MutableLiveData<Long>()

    val removedRoomId: MutableLiveData<Long> = removedRoomIdSource

    /**
     * Looked up by class name and may be null; the paths through the home proxy then return
     * without calling any callback, and homeId (read once when the ViewModel is built) falls back
     * to 0.
     */
    private val familyService =
        MicroContext.getServiceManager().findServiceByName(AbsFamilyService::class.java.name) as AbsFamilyService?

    var homeId = familyService?.getCurrentHomeId() ?: 0L

    var family: FamilyBean? = null

    /**
     * Read only in onCleared; in this class only a successful removeRoom sets it.
     */
    var roomDeviceChanged = false

    /**
     * Read in onCleared to decide whether the room list is pushed again; every successful change
     * except addRoomTag sets it.
     */
    var roomListChanged = false

    private val roomTagUseCase: IRoomTagUseCase?

    init {
        // May be null; the tag operations and refreshRoomGroups then do nothing, and no callback,
        // error or refresh follows.
        roomTagUseCase = FamilyManagerCoreKit.getRoomTagUseCase()
        editable = isEditableRole(familyService?.getCurrentHome()?.getRole())
    }

    /**
     * Roles 0 and -1 cannot edit; any other value, null included, can: for example, role 2 gives
     * true and role -1 gives false.
     */
    fun isEditableRole(role: Int?): Boolean = !(role == 0 || role == -1)

    /**
     * Adds a plain room, preferring the custom room-management service and falling back to the
     * home from the home proxy; both success paths post ACTION_ADD_ROOM, notify the tracker and
     * reload the groups.
     */
    fun addRoom(name: String) {
        val service = getService(AbsCustomRoomManagementService::class)
        if (service != null) {
            service.addRoom(homeId, name, object : AdvResponse<Any> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    errorSource.postValue(errorMessage)
                }

                override fun onSuccess(data: Any?) {
                    actionResultSource.postValue(ACTION_ADD_ROOM)
                    roomListChanged = true
                    roomTagChangeTrack.notifyRoomAdded(homeId, name)
                    refreshRoomGroups()
                }
            })
            // Stops here so that the fallback path does not add the same room a second time.
            return
        }

        // Without a home proxy or a matching home, the request is dropped silently and no error is
        // posted.
        val bizBundleHomeService = familyService?.homeProxy ?: return
        val bizBundleHome = bizBundleHomeService.getHome(homeId) ?: return
        bizBundleHome.addRoom(name, object : IThingRoomResultCallback {
            override fun onSuccess(bean: RoomBean) {
                actionResultSource.postValue(ACTION_ADD_ROOM)
                roomListChanged = true
                roomTagChangeTrack.notifyRoomAdded(homeId, name)
                refreshRoomGroups()
            }

            override fun onError(code: String, error: String) {
                errorSource.postValue(error)
            }
        })
    }

    /**
     * Adds a room under one tag; without the custom service it creates a room group through the
     * use case, passing the tag id as a one-item string list.
     */
    fun addRoomWithTag(roomTagId: Long, name: String) {
        val service = getService(AbsCustomRoomManagementService::class)
            ?: run { // fallback for family
                roomTagUseCase?.createRoomGroup(homeId, name, arrayListOf(roomTagId.toString()), object : IResponse<String> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        errorSource.postValue(errorMessage)
                    }

                    // The use-case path does not notify the tracker, while the service path below
                    // reports a change of the family's tags.
                    override fun onSuccess(data: String) {
                        actionResultSource.postValue(ACTION_ADD_ROOM)
                        roomListChanged = true
                        refreshRoomGroups()
                    }
                })
                // Leaves addRoomWithTag itself, because run is inline, so the service call below
                // never runs with a null service.
                return
            }
        service.addRoom(homeId, roomTagId, name, object : AdvResponse<Any> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                errorSource.postValue(errorMessage)
            }

            override fun onSuccess(data: Any?) {
                actionResultSource.postValue(ACTION_ADD_ROOM)
                roomListChanged = true
                roomTagChangeTrack.notifyFamilyTagsChanged(homeId)
                refreshRoomGroups()
            }
        })
    }

    /**
     * Creating a tag leaves roomListChanged unset, so on its own it triggers no plugin sync and no
     * refresh events in onCleared.
     */
    fun addRoomTag(name: String) {
        roomTagUseCase?.createRoomTag(homeId, name, object : IResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                errorSource.postValue(errorMessage)
            }

            override fun onSuccess(data: String) {
                actionResultSource.postValue(ACTION_ADD_TAG)
                refreshRoomGroups()
            }
        })
    }

    fun deleteRoomTag(roomTagId: Long) {
        roomTagUseCase?.deleteRoomTag(homeId, roomTagId, object : IResponse<Boolean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                errorSource.postValue(errorMessage)
            }

            override fun onSuccess(data: Boolean) {
                actionResultSource.postValue(ACTION_DELETE_TAG)
                roomListChanged = true
                refreshRoomGroups()
            }
        })
    }

    fun renameRoomTag(roomTagId: Long, name: String) {
        roomTagUseCase?.renameRoomTag(homeId, roomTagId, name, object : IResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                errorSource.postValue(errorMessage)
            }

            override fun onSuccess(data: String) {
                actionResultSource.postValue(ACTION_RENAME_TAG)
                roomListChanged = true
                refreshRoomGroups()
            }
        })
    }

    /**
     * Removes the "0" entry from the caller's map when its list is empty, then sends the tag order
     * and the per-tag room order: for example, {"0": [], "12": ["a"]} is sent as {"12": ["a"]}.
     */
    fun updateRoomTags(roomTagIds: List<String>, tagSortInfo: MutableMap<String, List<String>>) {
        if (tagSortInfo.containsKey("0")) {
            val noRoomItems = tagSortInfo["0"] as List<String>
            if (noRoomItems.isEmpty()) {
                tagSortInfo.remove("0")
            }
        }
        roomTagUseCase?.sortRoomTags(homeId, roomTagIds, tagSortInfo, object : IResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                errorSource.postValue(errorMessage)
            }

            override fun onSuccess(data: String) {
                actionResultSource.postValue(ACTION_SET_TAGS)
                roomListChanged = true
                refreshRoomGroups()
            }
        })
    }

    /**
     * Sums the rooms across every loaded group and refuses the removal when one room or fewer is
     * counted; if the groups have not loaded yet, the count is 0 and the removal is refused.
     */
    fun removeRoom(roomId: Long) {
        var roomCount = 0
        roomGroups.value?.forEach { roomTag ->
            roomCount += roomTag.rooms?.size ?: 0
        }
        L.i("RoomSettingViewModel", "removeRoom :$roomCount")
        if (roomCount <= 1) {
            // The refusal message is a string resource of the app, not a server message.
            errorSource.postValue(MicroContext.getApplication().getString(R.string.t1))
            return
        }

        val bizBundleHomeService = familyService?.homeProxy ?: return
        val bizBundleHome = bizBundleHomeService.getHome(homeId) ?: return
        bizBundleHome.removeRoom(roomId, object : IResultCallback {
            override fun onSuccess() {
                // The removed id is posted before the reload, so observers can act on that room
                // before the new group list arrives.
                removedRoomIdSource.postValue(roomId)
                roomTagChangeTrack.notifyRoomRemoved(homeId, roomId)
                roomListChanged = true
                roomDeviceChanged = true
                refreshRoomGroups()
            }

            override fun onError(code: String, error: String) {
                errorSource.postValue(error)
            }
        })
    }

    /**
     * Loads the room groups from the use case; on failure it falls back to the synchronous local
     * copy and reports fetchErrorEvent only when that copy is empty.
     */
    fun refreshRoomGroups() {
        roomTagUseCase?.getRoomGroups(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                val localRoomGroups = getLocalRoomGroups()
                if (localRoomGroups.isNotEmpty()) {
                    roomGroupsSource.postValue(localRoomGroups)
                } else {
                    fetchErrorSource.postValue(errorMessage)
                }
            }

            override fun onSuccess(data: ArrayList<RoomGroupBean>) {
                // Run on the fetched list before it is posted, so observers receive the list only
                // after this step.
                RoomDeviceSizeFilterUtil.updateRoomDeviceSizes(data)
                roomGroupsSource.postValue(data)
            }
        })
    }

    /**
     * Synchronous read from the use case; it returns an empty list when there is no use case.
     */
    fun getLocalRoomGroups(): List<RoomGroupBean> {
        return roomTagUseCase?.getRoomGroupsSync(homeId) ?: arrayListOf()
    }

    /**
     * Returns null on every path; the room arrives only through the callback. The cached room list
     * is used when it has the room and isEnergyAppSupported() is false, and in that case the
     * callback fires before the return. Otherwise the full home detail is fetched.
     */
    fun fetchRoomBean(roomId: Long, callback: IResponse<TRoomBean>): TRoomBean? {
        val familyService = familyService
        val home = familyService?.homeProxy?.homeDataManager?.getHomeRoomList(homeId)?.firstOrNull { it.roomId == roomId }
        if (home != null && !isEnergyAppSupported()) {
            callback.onSuccess(convertRoomBean(home))
        } else {
            val bizBundleHomeService = familyService?.homeProxy ?: return null
            val bizBundleHome = bizBundleHomeService.getHome(homeId) ?: return null
            bizBundleHome.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    // If the home detail lacks the room, neither onSuccess nor onError is called.
                    val roomBean = bean.rooms.firstOrNull { it.roomId == roomId } ?: return
                    val tRoomBean = convertRoomBean(roomBean)
                    callback.onSuccess(tRoomBean)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode, errorMsg)
                }
            })
        }
        return null
    }

    /**
     * Merges a room's groups and devices into one list of DeviceInRoomBean sorted by displayOrder.
     * sortBy is stable, so with equal orders the groups stay ahead of the devices; a device with
     * order 1 still comes before a group with order 2.
     */
    private fun convertRoomBean(roomBean: RoomBean): TRoomBean {
        val tRoomBean = TRoomBean()
        // The background is copied only when it is non-null, so TRoomBean keeps its own default
        // otherwise.
        roomBean.background?.let {
            tRoomBean.background = roomBean.background
        }
        val groups = filterGroups(roomBean.groupList) ?: arrayListOf()
        val devices = filterDevices(roomBean.deviceList) ?: arrayListOf()
        val lists = ArrayList<DeviceInRoomBean>()

        if (groups.isNotEmpty()) {
            groups.forEach { group ->
                val inRoomBean = DeviceInRoomBean()
                // Group ids are numeric and are turned into strings so that groups and devices
                // share one id field.
                inRoomBean.id = group.id.toString()
                inRoomBean.name = group.name
                inRoomBean.roomName = roomBean.name
                inRoomBean.type = BizParentTypeEnum.GROUP.type
                inRoomBean.iconUrl = group.iconUrl
                inRoomBean.displayOrder = group.displayOrder
                lists.add(inRoomBean)
            }
        }

        if (devices.isNotEmpty()) {
            devices.forEach { device ->
                val inRoomBean = DeviceInRoomBean()
                inRoomBean.id = device.devId
                inRoomBean.name = device.getName()
                inRoomBean.roomName = roomBean.name
                inRoomBean.type = BizParentTypeEnum.DEVICE.type
                inRoomBean.iconUrl = device.iconUrl
                inRoomBean.displayOrder = device.displayOrder
                lists.add(inRoomBean)
            }
        }

        lists.sortBy { it.displayOrder }
        tRoomBean.ids = lists
        tRoomBean.name = roomBean.name
        tRoomBean.roomId = roomBean.roomId
        return tRoomBean
    }

    /**
     * Applies the device filter of the device-list service's current config, if there is one; a
     * null input returns a new empty list.
     */
    fun filterDevices(devices: List<DeviceBean>?): List<DeviceBean> {
        var result = devices
        val deviceListService = MicroContext.findService(AbsDeviceListService::class.java.name) as AbsDeviceListService?
        if (!result.isNullOrEmpty() && deviceListService != null) {
            // When the service has no config or filter, the safe call yields null and the
            // unfiltered input is kept.
            result = deviceListService.currentConfig?.deviceFilter?.filter(result) ?: result
        }
        return result ?: arrayListOf()
    }

    /**
     * Same as filterDevices, but uses the config's group filter.
     */
    fun filterGroups(groups: List<GroupBean>?): List<GroupBean> {
        var result = groups
        val deviceListService = MicroContext.findService(AbsDeviceListService::class.java.name) as AbsDeviceListService?
        if (!result.isNullOrEmpty() && deviceListService != null) {
            // As in filterDevices, a missing config or filter keeps the original groups.
            result = deviceListService.currentConfig?.groupFilter?.filter(result) ?: result
        }
        return result ?: arrayListOf()
    }

    /**
     * When the room list changed, it queries the room list again through the home plugin, adds
     * each room to the plugin's relation instance, then notifies the homepage service. The query
     * runs after the ViewModel is already cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (roomListChanged) {
            val pluginManager = PluginManager.service(IThingHomePlugin::class.java)
            pluginManager?.newHomeInstance(homeId)?.queryRoomList(object : IThingGetRoomListCallback {
                override fun onSuccess(roomBeans: List<RoomBean>?) {
                    roomBeans?.forEach { roomBean ->
                        logRoomMessage("name:${roomBean.name},roomId:${roomBean.roomId},displayOrder:${roomBean.displayOrder}")
                        pluginManager?.relationInstance?.addRoomToHome(homeId, roomBean)
                    }
                    val service = MicroContext.getServiceManager().findServiceByName(AbsHomepageService::class.java.name) as AbsHomepageService?
                    service?.notifyRoomListUpdated()
                }

                // A failed query is ignored, so the rooms are not re-added and the homepage
                // service is not notified.
                override fun onError(errorCode: String?, error: String?) = Unit
            })
        }
        // Either flag posts both the home refresh event and the room-device refresh event.
        if (roomDeviceChanged || roomListChanged) {
            postHomeRefreshEvent()
            ThingSdk.getEventBus().post(RoomDeviceRefreshEvent())
        }
    }

    /**
     * With no argument, the event carries null card data.
     */
    private fun postHomeRefreshEvent(homeCardData: List<HomeCardData>? = null) {
        ThingSdk.getEventBus().post(HomeRefreshEvent(homeCardData))
    }

    /**
     * The codes posted to actionResult; observers compare against these values.
     */
    companion object {
        val ACTION_SET_TAGS = 1

        private val ACTION_REMOVE_ROOM = 2

        val ACTION_ADD_ROOM = 3

        val ACTION_ADD_TAG = 4

        val ACTION_RENAME_TAG = 5

        val ACTION_DELETE_TAG = 6

        /** The list presenter closes its page after this action (the tags' order saved). */
        fun closePageCode() = ACTION_SET_TAGS

        /**
         * This, closePageCode and getSaveSuccessType all return ACTION_SET_TAGS, the value 1, so
         * an observer cannot tell their cases apart by the code alone.
         */
        fun setTagsAction() = ACTION_SET_TAGS

        /**
         * Returns 6, the code posted after a tag is deleted.
         */
        fun deleteTagAction() = ACTION_DELETE_TAG

        /** The room settings' tag page closes after this result (the room's tags saved). */
        fun getSaveSuccessType() = ACTION_SET_TAGS
    }
}
