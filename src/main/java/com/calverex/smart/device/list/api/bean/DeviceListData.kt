package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * A copy of the device list's data for the UI: the home's rooms and its items (devices and groups).
 */
class DeviceListData(val roomList: List<RoomUIBean>, val homeItems: List<HomeItemUIBean>)
