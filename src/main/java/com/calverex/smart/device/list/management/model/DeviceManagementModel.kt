/*
 * Keeps the editable list of home items for one room, reorders it, and runs bulk removals,
 * reporting each outcome as a `ManagementResult` on a LiveData. The list is filled once at
 * construction from the data container, filtered and sorted by the room filter. Device-removed and
 * group-dissolved events prune the list, record their ids in `removedIds` and narrow the active
 * `PostRemoveHandler`. A removal finishes once its `MultiRemove` has started and the handler's
 * remains are empty; completion and failures are then posted and any queued removal starts.
 */
package com.calverex.smart.device.list.management.model

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.management.DeviceManagement
import com.calverex.smart.device.list.management.MultiRemove
import com.calverex.smart.device.list.management.MultiRemoveCallback
import com.calverex.smart.device.list.management.PostRemoveHandler
import com.calverex.smart.device.list.management.toDeviceManagement
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.uispecs.component.ProgressUtils
import java.util.LinkedList

/**
 * Resolves the key for [HomeItemUIBean] rows (device vs group)
 */
internal fun HomeItemUIBean.toDeviceKey(): String = when {
    isGroup -> ConfigUtil.parseGroupIdFromUIBeanId(id).toString()
    else -> ConfigUtil.parseDevIdFromUIBeanId(id)
}

/**
 * `checkCallback` answers, by full item id, whether a row is checked, and sets the checked flag in
 * every `getDeviceManagements` snapshot.
 */
internal class DeviceManagementModel(
    lifecycleOwner: LifecycleOwner,
    private val checkCallback: (String) -> Boolean,
    private val roomId: Long,
    ctx: Context,
    handler: SafeHandler
) : BaseModel(ctx, handler), IDMModel {

    private val tag = "HomeDeviceManager"

    private val roomFilter by lazy {
        serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.roomFilter
    }

    /**
     * Single channel for all outcomes. The presenter reads type codes 1, 2, 3, 5 and 6.
     */
    private val resultLiveData = MutableLiveData<ManagementResult>()

    private val dataApi by lazy {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()
    }

    /**
     * Used as the lock for its own edits in `removeDeviceById`, `moveItem` and
     * `getDeviceManagements`. `findItemById` and `syncOrder` read it without the lock.
     */
    private val dataList by lazy {
        arrayListOf<HomeItemUIBean>()
    }
    /**
     * Only device removal and group dissolution act here. The dev- and group- prefixes rebuild the
     * full row id that `removeDeviceById` compares against.
     */
    private val deviceServiceListener = object : OnDeviceServiceListener {
        override fun onDeviceNameChanged(devId: String, newName: String) {

        }

        override fun onDeviceRemoved(devId: String) {
            removeDeviceById(devId,"dev-")
        }

        override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {

        }

        override fun onGroupAdd(groupId: Long) {

        }

        override fun onGroupDissolved(groupId: Long) {
            removeDeviceById(groupId.toString(),"group-")
        }

        override fun onGroupNameChanged(groupId: Long, newName: String) {

        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {

        }

        override fun onShareFamilyRemoved() {

        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {

        }
    }

    /**
     * Read once at construction; it falls back to 0 without a family service.
     */
    private var homeId = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L

    /**
     * `multiRemove` is the running removal and `pendingMultiRemove` holds at most one queued
     * request. `postRemoveHandler` is set by `removeCallback` and cleared in `startNextRemove`.
     */
    private var multiRemove: MultiRemove? = null
    private var pendingMultiRemove: MultiRemove? = null
    private var postRemoveHandler: PostRemoveHandler? = null

    init {
        serviceOf<AbsDeviceService>()?.apply {
            simple(
                lifecycleOwner, ::registerDeviceServiceListener, ::unregisterDeviceServiceListener, deviceServiceListener
            )
        }
        // Shared and local devices are dropped before the room filter selects the items for
        // `roomId` and sorts them. An exception is printed and the new items are not added.
        dataApi?.getDataContainer()?.map?.let { devMap ->
            devMap.values?.let {
                val roomUIBean = RoomUIBean()
                roomUIBean.id = roomId
                try {
                    val filteredDevList = if (roomFilter != null) {
                        // 过滤掉添加进来的共享设备
                        it.filter { item -> !item.isShared && !item.isLocalDev  }.toMutableList()
                            .let { devList ->
                                roomFilter?.filterItems(devList, roomUIBean)
                            } ?: dataList
                    } else {
                        dataList
                    }
                    roomFilter?.sortItems(filteredDevList, roomUIBean)
                    dataList.addAll(filteredDevList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Maps each row to a home-level bean with its id and `DEVICE` or `GROUP` type, keeping list
     * order. The result arrives through `sortResultCallback`; nothing is sent when there is no
     * current home.
     */
    private fun sortDevicesInHome(devList: List<HomeItemUIBean>) {
        ArrayList<DeviceAndGroupInHomeBean>().apply {
            devList.forEach { homeItem ->
                val b = DeviceAndGroupInHomeBean()
                if (homeItem.isGroup) {
                    b.bizId = ConfigUtil.parseGroupIdFromUIBeanId(homeItem.id).toString()
                    b.bizType = BizParentTypeEnum.GROUP.type
                } else {
                    b.bizId = ConfigUtil.parseDevIdFromUIBeanId(homeItem.id)
                    b.bizType = BizParentTypeEnum.DEVICE.type
                }
                add(b)
            }
        }.let { beans ->
            serviceOf<AbsFamilyService>()?.getCurrentHome()?.sortDevInHome(homeId.toString(), beans, sortResultCallback)
        }
    }

    /**
     * Same mapping as the home-level sort, sent to the room instance. Nothing happens if
     * `newRoomInstance` returns null.
     */
    private fun moveDevicesToRoom(devList: List<HomeItemUIBean>, roomId: Long) {
        val beans = ArrayList<DeviceAndGroupInRoomBean>()
        devList.forEach { homeItem ->
            DeviceAndGroupInRoomBean().also { b ->
                if (homeItem.isGroup) {
                    b.id = ConfigUtil.parseGroupIdFromUIBeanId(homeItem.id).toString()
                    b.type = BizParentTypeEnum.GROUP.type
                } else {
                    b.id = ConfigUtil.parseDevIdFromUIBeanId(homeItem.id)
                    b.type = BizParentTypeEnum.DEVICE.type
                }
                beans.add(b)
            }
        }
        PluginManager.service(IThingHomePlugin::class.java).newRoomInstance(roomId)?.let { room ->
            room.moveDevGroupListFromRoom(beans, sortResultCallback)
        }
    }

    /**
     * Sends one statistics event per removal start, with the checked device ids, group ids and
     * count.
     */
    private fun reportCheckedItems(checkedItems: List<HomeItemUIBean>) {
        if (checkedItems.isEmpty()) {
            return
        }
        try {
            val devIds = ArrayList<String>()
            val groupIds = ArrayList<String>()
            checkedItems.forEach { item ->
                if (item.isGroup) {
                    groupIds.add(ConfigUtil.parseGroupIdFromUIBeanId(item.id).toString())
                } else {
                    devIds.add(ConfigUtil.parseDevIdFromUIBeanId(item.id))
                }
            }
            // The brackets of `List.toString` are cut off: ids a and b give "[a, b]" and then "a,
            // b"; an empty list gives "".
            val map = mutableMapOf<String, String>().apply {
                val devIdsStr = devIds.toString()
                val groupIdsStr = groupIds.toString()
                put(
                    "thingId", devIdsStr.substring(1, devIdsStr.length - 1)
                )
                put(
                    "groupId", groupIdsStr.substring(1, groupIdsStr.length - 1)
                )
                put(
                    "thingNum", checkedItems.size.toString()
                )
            }
            serviceOf<StatService>()?.trackEvent("thing_tubkg5kms7gwkeyl1mwc3kbwp719lh37", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * `setValue` delivers at once on the main thread. From other threads `postValue` hands over to
     * it, and LiveData keeps only the latest value if several are posted before delivery.
     */
    private fun postResult(type: Int, obj: Any?) {
        ManagementResult(type, Result(obj)).let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultLiveData.value = it
            } else {
                resultLiveData.postValue(it)
            }
        }
    }

    private val refreshRunnable = Runnable {
        notifyRefresh()
    }

    /**
     * Debounce: several removals within 100 ms produce a single type 3 refresh.
     */
    private fun scheduleRefresh() {
        mHandler.removeCallbacks(refreshRunnable)
        mHandler.postDelayed(refreshRunnable, 100L)
    }

    private fun notifyRefresh() {
        postResult(3, null)
    }

    /**
     * Order matters. Type 5 carries the unbound failure titles and lets the presenter clear its
     * selection and dialog. Type 6 follows only when failures exist. `startNextRemove` then resets
     * state and may start the queued request.
     */
    private fun checkDeleteComplete() {
        L.i(
            tag,
            "start check is delete complete, multiRemove:${multiRemove != null}, postRemoveHandler:${postRemoveHandler != null}"
        )
        if (multiRemove?.isStarted() == true
            && postRemoveHandler?.isRemainsEmpty() == true
        ) {
            L.i(
                tag,
                "check is delete complete ==== completed"
            )
            // The `== true` check above guarantees `postRemoveHandler` is non-null here.
            postRemoveHandler!!.joinUnBoundFailureTitles().also {
                L.i(
                    tag,
                    "check is delete complete ==== unBond failures: $it"
                )
            }.let {
                postResult(5, it)
            }
            reportFailedItems()
            startNextRemove()
        }
    }

    private fun postErrorResult(type: Int, code: String?, msg: String?) {
        ManagementResult(type, Result(code, msg)).let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultLiveData.value = it
            } else {
                resultLiveData.postValue(it)
            }
        }
    }

    /**
     * Shared by both order-sync paths. It hides the loading indicator, then posts 2 with code and
     * message, or 1.
     */
    private val sortResultCallback = object : IResultCallback {

        override fun onError(code: String, error: String) {
            ProgressUtils.hideLoading()
            postErrorResult(2, code, error)
        }

        override fun onSuccess() {
            ProgressUtils.hideLoading()
            postResult(1, null)
        }

    }

    /**
     * The bundle always holds the failure titles and adds the unbound titles only when there are
     * some.
     */
    private fun reportFailedItems() {
        if (postRemoveHandler?.hasFailure() != true) {
            L.i(tag, "no failed items")
            return
        }
        postRemoveHandler?.let {
            val bundle = Bundle().apply {
                putString(
                    "DELETE_FAIL_DEVICE_NAMES", it.joinFailureTitles()
                )
                val unBondStr = it.joinUnBoundFailureTitles()
                if (unBondStr.isNotEmpty()) {
                    putString(
                        "REMOVE_FAIL_DEVICE_NAMES", unBondStr
                    )
                }
            }
            postResult(6, bundle)
        }
    }

    /**
     * Adopts the handler from `MultiRemove`. Ids already removed by device events are pruned from
     * remains so completion does not wait on them. Empty remains go straight to the completion
     * check.
     */
    private val removeCallback by lazy {
        object : MultiRemoveCallback {
            override fun complete(postRemoveHandler: PostRemoveHandler) {
                this@DeviceManagementModel.postRemoveHandler = postRemoveHandler
                if (this@DeviceManagementModel.postRemoveHandler?.isRemainsEmpty() == true) {
                    L.i(tag, "all failure")
                    checkDeleteComplete()
                    return
                }
                if (removedIds.isNotEmpty()) {
                    L.i(tag, "filter deleted items")
                    this@DeviceManagementModel.postRemoveHandler?.removeDeleted(removedIds)
                }
                checkDeleteComplete()
            }
        }
    }

    /**
     * Clears the finished run, then promotes the queued request, reporting and starting it. With
     * nothing queued the model stays idle.
     */
    private fun startNextRemove() {
        multiRemove = null
        postRemoveHandler = null
        pendingMultiRemove?.let {
            multiRemove = it
            pendingMultiRemove = null
            reportCheckedItems(multiRemove!!.pending)
            multiRemove?.start()
            L.i(tag, "remove complete, start next move")
        } ?: run {
            L.i(tag, "remove complete")
        }
    }

    /**
     * Ids are only ever added, so a repeated event for the same id is ignored for the model's
     * lifetime.
     */
    private val removedIds = hashSetOf<String>()

    /**
     * `removeAll` returns whether any row matched. For example, device abc removes the row dev-abc
     * and schedules a refresh. The id is recorded and the handler narrowed even when no row
     * matched.
     */
    private fun removeDeviceById(id: String, prefix : String) {
        if (removedIds.contains(id)) {
            return
        }
        "$prefix$id".let {
            synchronized(dataList) {
                dataList.removeAll { item ->
                    item.id == it
                }
            }
        }.let {
            L.i(tag, "remove by mqtt $id")
            removedIds.add(id)
            postRemoveHandler?.removeById(id)
            checkDeleteComplete()
            if (it) {
                scheduleRefresh()
            }
        }
    }

    fun findItemById(id: String): HomeItemUIBean? = dataList.find { it.id == id }

    /**
     * Snapshot taken under the lock; each row's checked state comes from `checkCallback` on its
     * full id.
     */
    override fun getDeviceManagements(): List<DeviceManagement> {
        synchronized(dataList) {
            return dataList.map {
                it.toDeviceManagement(
                    checkCallback(
                        it.id
                    )
                )
            }
        }
    }

    fun refresh() {
        postResult(3, null)
    }

    override fun getResultLiveData() = resultLiveData

    /**
     * Example: for [A,B,C], moving 0 to 2 adds A at 3 giving [A,B,C,A], then removes index 0
     * giving [B,C,A]. Moving 2 to 0 adds C at 0 and removes index 3, giving [C,A,B].
     */
    override fun moveItem(from: Int, to: Int): Boolean {
        if (from == to) {
            return false
        }
        synchronized(dataList) {
            ArrayList(dataList).also {
                if (from < to) {
                    it.add(to + 1, it[from]) // 被拖拽的item数据插入到目标item的后面
                    it.removeAt(from) // 删除原位置的数据
                } else {
                    it.add(to, it[from])
                    it.removeAt(from + 1)
                }
            }.let {
                dataList.clear()
                dataList.addAll(it)
            }
        }
        return true
    }

    /**
     * An empty list reports success without any server call.
     */
    override fun syncOrder() {
        if (dataList.isEmpty()) {
            postResult(1, null)
            return
        }
        // room ids -1 and -2 are ordered at home level, any other id within its room
        if (roomId == -1L || roomId == -2L) {
            sortDevicesInHome(dataList)
        } else {
            moveDevicesToRoom(dataList, roomId)
        }
    }

    /**
     * A new request always becomes pending first. If one is running it is stopped, and the new
     * request waits for `startNextRemove`; a later call before then replaces it. Otherwise it
     * starts at once.
     */
    fun startMultiRemove(items: LinkedList<HomeItemUIBean>) {
        pendingMultiRemove = MultiRemove(items, removeCallback)
        if (multiRemove?.isStarted() == true) {
            multiRemove?.stop()
            return
        }
        multiRemove = pendingMultiRemove
        pendingMultiRemove = null
        reportCheckedItems(multiRemove!!.pending)
        multiRemove?.start()
    }

    /**
     * Dropping the queued request means `startNextRemove` starts nothing; the running one is
     * stopped.
     */
    fun cancelMultiRemove() {
        pendingMultiRemove = null
        multiRemove?.stop()
    }

    override fun onDestroy() {
    }
}
