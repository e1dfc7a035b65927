/*
 * Wraps a room group list request: before the caller sees the groups, it fills in each room's
 * device count, saves the annotated list through the use case, and then hands on the same list;
 * errors pass straight through.
 */
package com.calverex.smart.family

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

internal class RoomListCallback(
    private val callback: IResponse<ArrayList<RoomGroupBean>>,
    private val roomUseCase: RoomTagUseCaseImpl,
    private val familyId: Long
 ): IResponse<ArrayList<RoomGroupBean>> {
    override fun onSuccess(result: ArrayList<RoomGroupBean>) {
        for (doorGroupBean in result) {
            // Groups without rooms are skipped.
            if (doorGroupBean.rooms == null) {
                continue
            }
            for (roomBean in doorGroupBean.rooms) {
                val deviceList = roomUseCase.homePlugin.dataInstance?.getRoomDeviceList(roomBean.roomId)
                // Devices and groups are counted together, e.g. 3 devices plus 2 groups gives 5; a
                // missing data instance or list counts as 0.
                var devSize = deviceList?.size ?: 0
                val groupList = roomUseCase.homePlugin.dataInstance?.getRoomGroupList(roomBean.roomId)
                devSize = devSize + (groupList?.size ?: 0)
                roomBean.devSize = devSize
            }
        }
        // Saved after counting, so the stored copy includes devSize.
        roomUseCase.saveRoomListToLocal(familyId, result)
        callback.onSuccess(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}
