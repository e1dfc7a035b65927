/*
 * Builds and sends room and room-tag (room group) requests through the Business base class's async
 * helpers. getRoomGroups puts the room-map request and the tag-list request into one batch call.
 * RoomMapListener passes the batch response to dispatchBatchResult, which parses both parts,
 * builds sorted RoomGroupBean lists, appends a group holding every room, and reports through
 * IResponse. The other public methods each send a single request and parse its result as the class
 * given to asyncRequest.
 */
package com.calverex.smart.family

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.bean.ApiBean
import com.calverex.smart.android.network.bean.ApiResponeBean
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.RoomTagVO
import com.calverex.smart.family.bean.RoomWithTagsResultVO

class FamilyRoomBusiness : Business() {


    /**
     * dispatchBatchResult tells batch sub-responses apart by comparing their api field with
     * roomMapApi and roomTagListApi, so these names must match what the batch returns.
     */
    val roomMapApi = "m.life.group.room.map.get"

    val roomListApi = "thing.m.room.list"

    val roomTagListApi = "thing.m.roomtag.list" // 房间分组

    val roomTagAddApi = "thing.m.roomtag.add" // 添加新房间分组
    val roomTagRemoveApi = "thing.m.roomtag.remove" // 删除房间分组
    val roomTagRenameApi = "thing.m.roomtag.name.update" // 房间分组重命名
    val roomTagSortApi = "thing.m.roomtag.sort" // 给房间分组排序
    val roomAddApi = "thing.m.room.add" //添加新房间
    val roomTagManageApi = "thing.m.room.tag.manage"//批量保存房间、房间分组的排序、房间分组下的房间

    /**
     * The gid goes both on the request and in the post body, and a session is required; the
     * request is wrapped in an ApiBean so it can ride inside invokeBatch rather than be sent
     * alone.
     */
    fun buildRoomMapApi(familyId: Long): ApiBean {
        val request = ApiParams(roomMapApi, "1.0")
        request.setGid(familyId)
        request.putPostData("gid", familyId)
        request.setSessionRequire(true)

        val apiBean = ApiBean(request)
        return apiBean
    }

    fun buildRoomTagListApi(familyId: Long): ApiBean {
        val request = ApiParams(roomTagListApi, "1.0")
        request.setGid(familyId)
        request.putPostData("gid", familyId)
        request.setSessionRequire(true)

        val apiBean = ApiBean(request)
        return apiBean
    }

    /**
     * The server result is parsed as a Long; unlike the batch builders, gid is sent only in the
     * post body.
     */
    fun addRoomTag(familyId: Long, roomTagName: String, listener: ResultListener<Long>) {
        val request = ApiParams(roomTagAddApi, "1.0")
        request.putPostData("gid", familyId)
        request.putPostData("name", roomTagName)
        asyncRequest(request, Long::class.java, listener)
    }

    /**
     * 重命名房间分组
     */
    fun renameRoomTag(
        roomTagId: Long,
        roomTagName: String,
        listener: ResultListener<String>
    ) {
        val request = ApiParams(roomTagRenameApi, "1.0")
        request.putPostData("roomTagId", roomTagId)
        request.putPostData("name", roomTagName)
        asyncRequest(request, String::class.java, listener)
    }

    fun removeRoomTag(
        roomTagId: Long,
        listener: ResultListener<Boolean>
    ) {
        val request = ApiParams(roomTagRemoveApi, "1.0")
        request.putPostData("roomTagId", roomTagId)
        // The server result is parsed as a Boolean.
        asyncRequest(request, Boolean::class.java, listener)
    }

    /**
     * 合并展示数据
     */
    private fun dispatchBatchResult(
        bizResult: ArrayList<ApiResponeBean>?,
        callback: IResponse<ArrayList<RoomGroupBean>>
    ) {
        // Both holders start empty or null, so a batch that lacks one of the two responses still
        // yields a result instead of failing.
        var roomGroupList: MutableList<RoomTagVO> = arrayListOf()
        var roomMapResultVO: RoomWithTagsResultVO? = null
        // 解析接口返回的房间信息
        bizResult?.forEach { responeBean ->
            if (responeBean?.api == roomMapApi) {
                // The return inside this inline forEach lambda leaves dispatchBatchResult itself,
                // so the first failed sub-response reports its error, the remaining responses are
                // skipped and onSuccess is never called.
                if (responeBean.isSuccess == false) {
                    callback.onError(responeBean.errorCode, responeBean.errorMsg)
                    return
                }
                roomMapResultVO = JSON.parseObject(
                    responeBean.result,
                    RoomWithTagsResultVO::class.java
                )
            } else if (responeBean?.api == roomTagListApi) {
                if (responeBean.isSuccess == false) {
                    callback.onError(responeBean.errorCode, responeBean.errorMsg)
                    return
                }
                // A null parse result becomes an empty list, so tags simply produce no groups.
                roomGroupList = JSON.parseArray(responeBean.result, RoomTagVO::class.java) ?: arrayListOf()
            }
        }

        val roomGroupBeanList = ArrayList<RoomGroupBean>()
        val wholeRoomBeanList = ArrayList<RoomBean>()
        // Each room keeps its position in the server list as the last constructor argument; for
        // example the third room gets index 2 before RoomBeanComparator sorts the list.
        roomMapResultVO?.rooms?.forEachIndexed { index, room ->
            wholeRoomBeanList.add(RoomBean(room.id, room.name, 0, index))
        }
        if (wholeRoomBeanList.size > 1) {
            wholeRoomBeanList.sortWith(RoomBeanComparator())
        }
        roomGroupList.forEach { roomGroup ->
            val roomBeanList = ArrayList<RoomBean>()
            roomMapResultVO?.let { roomMap ->
                // 检索该组下所有room
                roomMap.roomGroupMap?.get(roomGroup.id.toString())?.let {
                    it.forEachIndexed { index, roomInfoVO ->
                        roomBeanList.add(
                            RoomBean(
                                roomGroup.id,
                                roomGroup.name,
                                roomInfoVO.id,
                                roomInfoVO.name,
                                0,
                                index
                            )
                        )
                    }
                }
            }
            if (roomBeanList.size > 1) {
                roomBeanList.sortWith(RoomInGroupComparator())
            }
            roomGroupBeanList.add(
                RoomGroupBean(
                    roomGroup.id,
                    roomGroup.name,
                    roomBeanList,
                    roomGroup.displayOrder
                )
            )
        }
        // Tag groups are sorted before the all-rooms group is appended, so that group is never
        // moved by RoomGroupComparator.
        if (roomGroupBeanList.size > 1) {
            roomGroupBeanList.sortWith(RoomGroupComparator())
        }
        // The all-rooms group uses id 0, an empty name and index Int.MAX_VALUE and is added last,
        // and only when the room map held at least one room.
        if (wholeRoomBeanList.isNotEmpty()) {
            roomGroupBeanList.add(
                RoomGroupBean(
                    0,
                    "",
                    wholeRoomBeanList,
                    Int.MAX_VALUE
                )
            )
        }
        callback.onSuccess(roomGroupBeanList)
    }


    /**
     * The order of the two ApiBeans does not affect the result, because dispatchBatchResult
     * matches responses by api name.
     */
    fun getRoomGroups(
        familyId: Long,
        callback: IResponse<ArrayList<RoomGroupBean>>
    ) {
        // 组装请求
        val apis = ArrayList<ApiBean>()
        // 获取House下的房间列表
        apis.add(buildRoomMapApi(familyId))
        // 获取房间分组列表
        apis.add(buildRoomTagListApi(familyId))
        // 发送请求并合并结果
        invokeBatch(
            familyId,
            apis,
            RoomMapListener(callback, this)
        )
    }

    /**
     * A failure of the whole batch is reported from bizResponse; on success, parsing is handed to
     * the owning FamilyRoomBusiness, whose private dispatchBatchResult this nested class can call.
     */
    class RoomMapListener(
        private val callback: IResponse<ArrayList<RoomGroupBean>>,
        private val business: FamilyRoomBusiness
    ) : ResultListener<ArrayList<ApiResponeBean>> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<ApiResponeBean>?,
            apiName: String?
        ) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<ApiResponeBean>?,
            apiName: String?
        ) {
            business.dispatchBatchResult(bizResult, callback)
        }
    }

    /**
     * callback is a settable var; while it is null, both results are dropped.
     */
    class RoomTagListener : ResultListener<java.util.ArrayList<com.calverex.smart.family.bean.RoomTagVO>> {
        var callback: IResponse<ArrayList<RoomGroupBean>>? = null

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<RoomTagVO>?,
            apiName: String?
        ) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ArrayList<RoomTagVO>?,
            apiName: String?
        ) {
            // Each tag becomes a RoomGroupBean with only id, name and displayOrder (as index) set;
            // a null result gives an empty list.
            callback?.onSuccess(ArrayList(bizResult?.map {
                RoomGroupBean().apply {
                    roomGroupId = it.id
                    roomGroupName = it.name
                    index = it.displayOrder
                }
            }.orEmpty()))
        }
    }

    /**
     * 新建房间
     */
    fun addRoom(
        gid: Long,
        name: String,
        roomTagIds: List<String>,
        callback: ResultListener<String>
    ) {
        // This request uses API version "3.0"; roomTagIds is posted as the list it is given.
        val request =
            ApiParams(
                roomAddApi,
                "3.0"
            )
        request.putPostData("gid", gid)
        request.putPostData("name", name)
        request.putPostData("roomTagIds", roomTagIds)
        asyncRequest(request, String::class.java, callback)
    }

    /**
     * 批量请求API
     */
    fun invokeBatch(
        homeId: Long,
        apiBeen: List<ApiBean?>?,
        listener: ResultListener<ArrayList<ApiResponeBean>>?
    ) {
        // The ApiBeans go under "apis" in one request, and the reply is parsed as a list of
        // ApiResponeBean, one per sub-request.
        val request = ApiParams("thing.m.api.batch.invoke", "1.0")
        request.putPostData("apis", apiBeen)
        // The batch is serialized to JSON for the debug log only when logging is enabled, which
        // avoids the serialization cost otherwise.
        if (L.getLogStatus()) {
            L.d("invokeBatch", "apiBatch: ${JSON.toJSONString(apiBeen)}")
        }
        request.setGid(homeId)
        request.setSessionRequire(true)
        asyncArrayList(request, ApiResponeBean::class.java, listener)
    }


    /**
     * 保存房间，房间分组排序等
     */
    fun saveRoomSorts(
        gid: Long,
        roomTagIds: List<String>,
        roomIdSorts: Map<String, List<String>>,
        callback: ResultListener<String>
    ) {
        // roomIdSorts is wrapped in a fastjson JSONObject, so a map such as {"12": ["5","7"]} is
        // posted under "roomGroupIds" as that JSON object, alongside the ordered roomTagIds.
        val roomIdSortsJson: JSON = JSONObject(roomIdSorts)
        L.d("managerRoomWithTagsList", "managerRoomWithTagsList:${roomIdSortsJson.toJSONString()}")
        val request = ApiParams(roomTagManageApi, "1.0")
        request.putPostData("gid", gid)
        request.putPostData("roomTagIds", roomTagIds)
        request.putPostData("roomGroupIds", roomIdSortsJson)
        asyncRequest(request, String::class.java, callback)
    }
}
