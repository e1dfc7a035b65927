/*
 * Provides an empty FrameLayout room pager: every callback does nothing, and no room is ever
 * reported as the same.
 */
package com.calverex.smart.home.adv.api.base

import android.content.Context
import android.widget.FrameLayout
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.home.adv.api.interf.IRoomPager

open class BaseRoomPager(context: Context) : FrameLayout(context), IRoomPager {

    override fun setRoom(room: IRoomUIBean) {

    }

    override fun isSameRoom(room: IRoomUIBean): Boolean {
        // Returning false for every room means a subclass must override this before any room can
        // match.
        return false
    }

    override fun onSelect(useCache: Boolean, batch: Boolean) {

    }

    override fun scrollToPosition(position: Int) {
    }

}
