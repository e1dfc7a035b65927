/*
 * Handles room management for the lighting home page and picks one of two backends on each call.
 * When LightHomeUtil.isSmbFamily() is true, rooms are areas handled through ThingLightSdk light
 * homes and light rooms. Otherwise calls go through the home proxy of the AbsFamilyService found
 * in the MicroContext service manager, or through the family room tag use case. Each SDK result is
 * passed on to the caller's IResponse, which may be null. Both capability flags return false for
 * SMB families, and deleteRoom uses the light home for both kinds of family.
 */
package com.calverex.smart.homepage.light.room

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.family.base.IResponse as FamilyResponse

@ThingService
class LightRoomManagementServiceImpl : AbsCustomRoomManagementService() {
    private val logTag = "LightRoomManagementServiceImpl"

    /**
     * The service is looked up on first use of absFamilyService and then reused. The cast throws
     * if the service manager returns null or a service of another type.
     */
    private val absFamilyServiceLazy = lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService
    }

    private val absFamilyService get() = absFamilyServiceLazy.value

    /**
     * Set only by the tagged addRoom on the normal family path, and replaced on each such call.
     */
    private var roomTagUseCase: IRoomTagUseCase? = null

    override fun addRoom(
        homeId: Long,
        roomName: String?,
        callback: IResponse<Any>?
    ) {

        // SMB families create an area in the light home for homeId, and the resulting RoomBean,
        // which may be null, goes straight to the caller.
        if (LightHomeUtil.isSmbFamily()) {
            L.i(logTag, "SMB family add room")
            val iThingHome = ThingLightSdk.newLightHome(homeId)

            iThingHome.addArea(roomName, object : IThingRoomResultCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    callback?.onError(errorCode, errorMsg)
                }

                override fun onSuccess(bean: RoomBean?) {
                    callback?.onSuccess(bean)
                }
            })
        } else {
            L.i(logTag, "normal family add room")
            // If the home proxy or the home for homeId is null, nothing is created and the
            // callback never fires.
            absFamilyService.getHomeProxy()?.let { homeProxy ->
                homeProxy.getHome(homeId)?.addRoom(roomName, object : IThingRoomResultCallback {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        callback?.onError(errorCode, errorMsg)
                    }

                    override fun onSuccess(bean: RoomBean?) {
                        callback?.onSuccess(bean)
                    }
                })
            }
        }
    }

    /**
     * Follows the same split as the untagged overload, but the room is created with one tag whose
     * numeric id is sent as a string, so tag 12 becomes "12".
     */
    override fun addRoom(
        homeId: Long,
        roomTagId: Long,
        roomName: String,
        callback: IResponse<Any>?
    ) {
        if (LightHomeUtil.isSmbFamily()) {
            L.i(logTag, "SMB family add room")
            val iThingHome = ThingLightSdk.newLightHome(homeId)

            iThingHome.addAreaWithTag(
                roomName,
                roomTagId.toString(),
                object : IThingRoomResultCallback {
                    override fun onError(code: String, error: String) {
                        callback?.onError(code, error)
                    }

                    override fun onSuccess(bean: RoomBean) {
                        callback?.onSuccess(bean)
                    }
                })
        } else {
            // Any exception thrown while getting or calling the use case is logged and reported
            // to the callback as an error.
            try {
                L.i(logTag, "normal family add room with tag")
                // The use case is fetched again on every call. If it returns null, the safe call
                // skips createRoomGroup and the callback is never reached.
                roomTagUseCase = FamilyManagerCoreKit.getRoomTagUseCase()
                roomTagUseCase?.createRoomGroup(
                    homeId,
                    roomName,
                    arrayListOf(roomTagId.toString()),
                    object : FamilyResponse<String> {
                        // On this path the caller gets the String result from the use case, not a
                        // RoomBean as on the SMB path.
                        override fun onSuccess(result: String) {
                            callback?.onSuccess(result)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            callback?.onError(errorCode, errorMessage)
                        }
                    })
            } catch (e: Exception) {
                L.e(logTag, "callback error:${e.message}")
                e.printStackTrace()
                // The error code is null because only the exception message is available here.
                callback?.onError(null, e.message)
            }
        }
    }

    /**
     * Removing a room that still holds devices is allowed only for families that are not SMB.
     */
    override fun canRemoveRoomWhenHasDevice(): Boolean {
        return !LightHomeUtil.isSmbFamily()
    }

    override fun deleteRoom(
        homeId: Long,
        roomId: Long,
        callback: IResponse<Any>?
    ) {
        // No family-type check is made here: removal always goes through the light home's
        // removeArea, and success is reported as true.
        val iThingHome = ThingLightSdk.newLightHome(homeId)
        iThingHome.removeArea(roomId, object : IResultCallback {
            override fun onError(code: String, error: String) {
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess(true)
            }
        })
    }

    override fun moveDevGroupToRoom(
        roomId: Long,
        list: MutableList<DeviceItemUIBean>?,
        callback: IResponse<Any>?
    ) {
        // For SMB families each move names its source room, so items are grouped by their current
        // roomId and each group is moved in a separate call. A null or empty list succeeds at once
        // without any SDK call.
        if (LightHomeUtil.isSmbFamily()) {
            list ?: run {
                callback?.onSuccess(Any())
                return
                // 空直接成功
            }
            if (list.isEmpty()) {
                callback?.onSuccess(Any())
                return
            }

            // 聚合成多个单房间的子列表
            val childListMap = mutableMapOf<Long, MutableList<DeviceAndGroupInRoomBean>>()
            // Example: items A and B in room 1 and item C in room 2 give the map {1: [A, B], 2:
            // [C]}, which leads to two move calls.
            list.forEach {
                val sourceRoomId = it.roomId
                val childList = childListMap.getOrPut(sourceRoomId) { mutableListOf() }
                val couple = DeviceAndGroupInRoomBean().apply {
                    id = it.id
                    // Each entry is marked as a group or a device from isGroup, using the
                    // BizParentTypeEnum type values.
                    type = if (it.isGroup) BizParentTypeEnum.GROUP.type else BizParentTypeEnum.DEVICE.type
                }
                childList.add(couple)
            }

            // 逐个子列表操作
            val successList = arrayListOf<Any>()
            val errorList = arrayListOf<Pair<String?, String?>>()
            childListMap.forEach {
                moveDevGroupsBetweenRooms(
                    it.key, roomId, it.value,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            errorList.add(Pair(code, error))

                            // Example: with 2 groups, one error and then one success gives 1 + 1
                            // >= 2 and reports success. Two errors report the first error's code
                            // and message.
                            if ((successList.size + errorList.size) >= childListMap.size) {
                                if(successList.size > 0 ){
                                    callback?.onSuccess(Any())
                                }else {
                                    callback?.onError(errorList[0].first, errorList[0].second)
                                }
                            }
                        }

                        override fun onSuccess() {
                            successList.add(Any())

                            if ((successList.size + errorList.size) >= childListMap.size) {
                                if(successList.size > 0 ){
                                    callback?.onSuccess(Any())
                                }else {
                                    callback?.onError(errorList[0].first, errorList[0].second)
                                }
                            }
                        }
                    }
                )
            }
        } else {
            // Normal families need no source room: all items are converted into one list and added
            // to the target room through the home proxy. A null list sends an empty list.
            val datas = ArrayList<DeviceAndGroupInRoomBean>()
            list?.forEach {
                val item = DeviceAndGroupInRoomBean()
                item.id = it.id
                item.type = if (it.isGroup) {
                    BizParentTypeEnum.GROUP.type
                } else {
                    BizParentTypeEnum.DEVICE.type
                }
                datas.add(item)
            }

            // If the proxy or the room for roomId is null, nothing is sent and the callback never
            // fires.
            absFamilyService?.getHomeProxy()
                ?.getRoom(roomId)?.addDeviceGroup(datas, object :
                    IResultCallback {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }

                    override fun onSuccess() {
                        callback?.onSuccess(true)
                    }
                })
        }
    }

    /**
     * The device list in the room manager is shown only for families that are not SMB.
     */
    override fun showDeviceInRoomManager(): Boolean {
        return !LightHomeUtil.isSmbFamily()
    }

    /**
     * Moves the given items from sourceRoomId into targetRoomId through the light room of the
     * target. If newLightRoom returns null, nothing is moved and callback is not called.
     */
    private fun moveDevGroupsBetweenRooms(sourceRoomId:Long,targetRoomId:Long,moveList:List<DeviceAndGroupInRoomBean>,callback:IResultCallback){
        val iLightThingRoom = ThingLightSdk.newLightRoom(targetRoomId)
        iLightThingRoom?.moveDevGroupListFromRoom(sourceRoomId, moveList,callback)
    }
}
