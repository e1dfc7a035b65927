/*
 * Answers the room screens and reports every outcome through IFamilyDataCallback. The two cloud
 * requests share one Business. The room list and room removal go to a lazily made
 * FamilyRoomUseCase, whose results are wrapped again for this interface's callback. Device
 * assignment compares the room's current devices with the wanted ones and sends the changes one
 * call at a time. onDestroy releases both helpers, and touching the lazy one there creates it if
 * no earlier call did.
 */
package com.calverex.smart.family

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.domain.FamilyRoomUseCase
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The rooms use case: the suggested rooms come from the cloud; cancelled on onDestroy. The room list
 * and a room's removal hand on to the domain's [FamilyRoomUseCase] (the home SDK's rooms,
 * thing.m.room.remove); a new room order goes to the cloud as thing.m.room.sort (a name chosen here,
 * the code names none) with the ids in their order.
 */
class FamilyRoomUseCaseImpl : IFamilyRoomUseCase {

    /**
     * Shared by getRoomCheckList and sortRooms, so the single onDestroy call on it covers both
     * requests.
     */
    private val business = Business()

    /**
     * Built on first use by getRoomList, removeRoom or onDestroy.
     */
    private val rooms by lazy { FamilyRoomUseCase() }

    override fun getRoomCheckList(source: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>) {
        val api = ApiParams("thing.m.room.recommend.list", "1.0").apply {
            isSessionRequire = true
            putPostData("source", source)
        }
        business.asyncArrayList(api, RoomCheckBean::class.java, object : Business.ResultListener<ArrayList<RoomCheckBean>> {
            override fun onFailure(response: BusinessResponse?, data: ArrayList<RoomCheckBean>?, apiName: String?) {
                // A null response gives the callback a null code and a null message.
                callback.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: ArrayList<RoomCheckBean>?, apiName: String?) {
                // A null list from the cloud reaches the caller as an empty list.
                callback.onSuccess(BizResponseData.success(data.orEmpty()))
            }
        })
    }

    /**
     * Through the home SDK's room, one device after another (the first error ends it); groups are
     * left as they are.
     */
    override fun saveRoomDevices(roomId: Long, devices: List<DeviceInRoomBean>, callback: IFamilyDataCallback<Boolean>) {
        val plugin = PluginManager.service(IThingHomePlugin::class.java)
        // Devices of the group type are left out, and so are entries whose id is null.
        val wanted = devices.filter { it.type != BizParentTypeEnum.GROUP.type }.mapNotNull { it.id }
        // A room the data instance doesn't know counts as having no devices.
        val present = plugin.dataInstance.getRoomBean(roomId)?.deviceList.orEmpty().map { it.devId }
        // Removals come first, then additions, and the Boolean says which one. For example,
        // present [a, b] and wanted [b, c] give [(a, false), (c, true)]. An id listed twice in
        // devices gives two add steps.
        val steps = present.filter { it !in wanted }.map { it to false } + wanted.filter { it !in present }.map { it to true }
        fun next(i: Int) {
            // With nothing to change, success comes back at once and the SDK is not called.
            if (i == steps.size) {
                callback.onSuccess(true)
                return
            }
            // Each step gets a new room instance.
            val room = plugin.newRoomInstance(roomId)
            val done = object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // The chain stops here, and steps already done are not undone.
                    callback.onError(code, error)
                }

                override fun onSuccess() {
                    // The next step starts only from this success, so two device calls never run
                    // at the same time.
                    next(i + 1)
                }
            }
            if (steps[i].second) room.addDevice(steps[i].first, done) else room.removeDevice(steps[i].first, done)
        }
        next(0)
    }

    override fun getRoomList(homeId: Long, isTransfer: Boolean, callback: IFamilyDataCallback<BizResponseData<List<TRoomBean>>>) {
        // The domain callback type is written out in full because it differs from the imported
        // IFamilyDataCallback. The result is passed through as it is.
        rooms.queryRooms(homeId, object : com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback<BizResponseData<List<TRoomBean>>> {
            override fun onSuccess(result: BizResponseData<List<TRoomBean>>) = callback.onSuccess(result)

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    override fun removeRoom(homeId: Long, roomId: Long, callback: IFamilyDataCallback<Boolean>) {
        rooms.removeRoom(homeId, roomId, object : com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback<BizResponseData<*>> {
            // Whatever result comes back, the caller gets true.
            override fun onSuccess(result: BizResponseData<*>?) = callback.onSuccess(true)

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    override fun sortRooms(homeId: Long, roomIds: List<Long>, callback: IFamilyDataCallback<Boolean>) {
        val api = ApiParams("thing.m.room.sort", "1.0").apply {
            isSessionRequire = true
            // The home id goes both into the request's gid and into the body.
            setGid(homeId)
            putPostData("gid", homeId)
            // The ids are sent in the order the list gives them.
            putPostData("roomIds", roomIds)
        }
        business.asyncRequestBoolean(api, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                callback.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                // The returned Boolean is ignored, so any success, even with false or null data,
                // reports true.
                callback.onSuccess(true)
            }
        })
    }

    override fun onDestroy() {
        // Cancels the shared Business requests, then releases the domain use case.
        business.onDestroy()
        rooms.onDestroy()
    }
}
