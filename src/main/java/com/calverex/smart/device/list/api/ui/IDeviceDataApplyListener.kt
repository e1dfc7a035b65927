/*
 * Callback receiving the applied room and device item lists, plus a separate signal that applying
 * finished.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDeviceDataApplyListener {

    fun onDataApplied(roomLists: List<IRoomUIBean>, devItemList: List<HomeItemUIBean>)

    fun onApplyFinished()

}
