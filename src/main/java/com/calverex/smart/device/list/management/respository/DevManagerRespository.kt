package com.calverex.smart.device.list.management.respository

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.list.management.base.BaseRepository
import com.calverex.smart.device.list.management.base.BaseResponseData
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The management page's data: the home's (or a room's) devices and groups from the home SDK's
 * cache, which the cloud's home detail fills; a device's room changes through the home SDK's room;
 * the home's order goes to the cloud as the home's device sort sends it; a room's order,
 * visibility, a group's room and card changes go to the cloud, under API names that are a guess
 * (no file names them).
 */
class DevManagerRespository : BaseRepository() {

    private val data get() = PluginManager.service(IThingHomePlugin::class.java)?.dataInstance

    suspend fun getHomeDeviceList(homeId: Long): BaseResponseData<List<DeviceItemUIBean>> = executeRequest {
        val d = data
        response(toItems(d?.getHomeDeviceList(homeId), d?.getHomeGroupList(homeId)))
    }

    suspend fun getRoomDeviceList(homeId: Long, roomId: Long): BaseResponseData<List<DeviceItemUIBean>> = executeRequest {
        val d = data
        response(toItems(d?.getRoomDeviceList(roomId), d?.getRoomGroupList(roomId)))
    }

    /**
     * The home's order: its devices', then its groups' (when it has any), under the calls that the
     * home's device sort (`DevicesSortPresenter`) sends; the first that fails gives its error.
     */
    suspend fun sortHomeDevices(homeId: Long, list: List<DeviceItemUIBean>): BaseResponseData<JSONObject> {
        val devIds = list.filter { !it.isGroup }.map { it.id }
        val groupIds = list.filter { it.isGroup }.map { it.id.toLong() }
        val devices = if (devIds.isEmpty()) executeRequest { response(JSONObject()) }
            else call("thing.m.device.sort", homeId, "gid" to homeId, "devIds" to devIds)
        if (devices.state != com.calverex.smart.datadashboard.base.ReqState.Success || groupIds.isEmpty()) return devices
        return call("thing.m.group.sort", homeId, "gid" to homeId, "groupIds" to groupIds)
    }

    suspend fun sortRoomDevices(roomId: Long, list: List<DeviceItemUIBean>) =
        call("thing.m.room.dev.sort", 0, "roomId" to roomId, "bizs" to JSON.toJSONString(bizList(list)))

    suspend fun hideDevices(homeId: Long, list: List<DeviceItemUIBean>) =
        call("thing.m.room.dev.hide", homeId, "bizs" to JSON.toJSONString(bizList(list)), "hide" to true)

    suspend fun showDevices(homeId: Long, list: List<DeviceItemUIBean>) =
        call("thing.m.room.dev.hide", homeId, "bizs" to JSON.toJSONString(bizList(list)), "hide" to false)

    /**
     * Devices go into the room through the home SDK's room (the cloud and the home's cache follow it),
     * one after the other; the first that fails gives its error. Groups go to the cloud together.
     */
    suspend fun bindRoomDevices(roomId: Long, list: List<DeviceItemUIBean>): BaseResponseData<JSONObject> {
        for (device in list.filter { !it.isGroup }) {
            val failed = placeInRoom(roomId, device.id)
            if (failed != null) return failed
        }
        val groups = list.filter { it.isGroup }
        if (groups.isEmpty()) return executeRequest { response(JSONObject()) }
        return call("thing.m.room.dev.group.move", 0, "roomId" to roomId, "bizs" to JSON.toJSONString(bizList(groups)))
    }

    private suspend fun placeInRoom(roomId: Long, devId: String): BaseResponseData<JSONObject>? =
        suspendCoroutine { cont ->
            ThingHomeSdk.newRoomInstance(roomId).addDevice(devId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    cont.resume(BaseResponseData<JSONObject>().apply {
                        this.code = code
                        msg = error ?: code
                    })
                }

                override fun onSuccess() {
                    cont.resume(null)
                }
            })
        }

    suspend fun addToDiyHome(list: List<DeviceItemUIBean>) =
        call("thing.m.diy.home.card.add", 0, "bizs" to JSON.toJSONString(bizList(list)))

    private fun bizList(list: List<DeviceItemUIBean>) = list.map {
        mapOf("bizId" to it.id, "bizType" to if (it.isGroup) 5 else 6)
    }

    private fun <T : Any> response(value: T?) = BaseResponseData<T>().apply { data = value }

    private fun toItems(devices: List<DeviceBean>?, groups: List<GroupBean>?): List<DeviceItemUIBean> {
        val d = data
        val items = ArrayList<DeviceItemUIBean>()
        devices.orEmpty().forEach { dev ->
            val room = d?.getDeviceRoomBean(dev.devId)
            items.add(
                DeviceItemUIBean(
                    index = items.size, id = dev.devId, name = dev.name ?: "", icon = dev.iconUrl,
                    isOnline = dev.isOnline == true, isShare = dev.isShare == true,
                    roomId = room?.roomId ?: -1, room = room?.name ?: ""
                )
            )
        }
        groups.orEmpty().forEach { group ->
            val room = d?.getGroupRoomBean(group.id)
            items.add(
                DeviceItemUIBean(
                    index = items.size, id = group.id.toString(), name = group.name ?: "", icon = group.iconUrl,
                    isShare = group.isShare, isGroup = true,
                    roomId = room?.roomId ?: -1, room = room?.name ?: ""
                )
            )
        }
        return items
    }

    /** A cloud call: its answer as a JSON object (an empty one when the call gives no object). */
    private suspend fun call(api: String, gid: Long, vararg values: Pair<String, Any>): BaseResponseData<JSONObject> =
        suspendCoroutine { cont ->
            val params = ApiParams(api, "1.0")
            params.setSessionRequire(true)
            if (gid > 0) params.setGid(gid)
            values.forEach { (k, v) -> params.putPostData(k, v) }
            Business().asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Any?, apiName: String?) {
                    val result = BaseResponseData<JSONObject>()
                    result.data = bizResult as? JSONObject ?: JSONObject()
                    result.state = com.calverex.smart.datadashboard.base.ReqState.Success
                    cont.resume(result)
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Any?, apiName: String?) {
                    val result = BaseResponseData<JSONObject>()
                    result.code = bizResponse?.errorCode
                    result.msg = bizResponse?.errorMsg ?: bizResponse?.errorCode
                    cont.resume(result)
                }
            })
        }
}
