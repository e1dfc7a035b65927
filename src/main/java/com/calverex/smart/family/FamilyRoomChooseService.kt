/*
 * Implements the room choosing service, offering single-room selection and multi-room checking
 * from a FragmentActivity. Both methods first test isNormalMember(); members for whom it is true
 * get openFamilyBusinessPage instead, and the callback is never invoked. Otherwise the request is
 * handed to DevChooseRoomFragment along with the caller's defaults and callback.
 */
package com.calverex.smart.family

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment
import com.calverex.smart.family.utils.isNormalMember
import com.calverex.smart.family.utils.openFamilyBusinessPage
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class FamilyRoomChooseService : AbsFamilyRoomChooseService() {
    override fun selectRoom(
        activity: FragmentActivity,
        mustChoose: Boolean?,
        defaultRoomId: Long?,
        callback: RoomSelectCallback
    ) {
        // This early return means a normal member never sees the room picker, so the
        // RoomSelectCallback receives no result from this call.
        if (isNormalMember()) {
            openFamilyBusinessPage(activity)
            return
        }
        DevChooseRoomFragment.showRoomSelect(activity, mustChoose, defaultRoomId, callback)
    }

    override fun checkRooms(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>?,
        callback: RoomCheckCallback
    ) {
        if (isNormalMember()) {
            openFamilyBusinessPage(activity)
            return
        }
        DevChooseRoomFragment.showRoomCheck(activity, defaultRoomIds, callback)
    }
}
