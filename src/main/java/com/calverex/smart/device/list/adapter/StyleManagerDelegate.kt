/*
 * Implements the style manager on top of RoomAdapter: requesting the none handler first refreshes
 * the adapter's current room, and isMultiType reads the adapter's current page.
 */
package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

/**
 *
 * 类作用: 样式管理器代理
 *
 */
internal class StyleManagerDelegate(
    private val roomAdapter: RoomAdapter,
    private val real: IDeviceStyleManager
) : IDeviceStyleManager {

    override fun getNoneStyleHandler(): IRoomStyleHandler {
        // 刷新当前房间页面
        roomAdapter.refreshCurrentRoom()
        return NoneStyleHandler()
    }

    override fun isMultiType(): Boolean = roomAdapter.isMultiType
}
