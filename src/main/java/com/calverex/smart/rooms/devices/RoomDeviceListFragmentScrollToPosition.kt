/*
 * Predicate for findPredictChild that matches a child that is a BaseRoomPager for the set room,
 * and matches nothing while room is null.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.home.adv.api.base.BaseRoomPager

internal class RoomDeviceListFragmentScrollToPosition : (View, ViewHolder) -> Boolean {

    var room: IRoomUIBean? = null

    override fun invoke(view: View, viewHolder: ViewHolder): Boolean {
        return view is BaseRoomPager && room?.let { view.isSameRoom(it) } == true
    }

}
