/*
 * Supplies, per room, the card delegates that render the list and the items that the room shows;
 * both calls are keyed by the same IRoomUIBean.
 */
package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate

/**
 * Gives the card delegates of a room's list and the items that it shows.
 */
interface IDelegateProvider {

    /**
     * gridStyle picks between grid and list delegates for the room.
     */
    fun provideStyleDelegates(
        context: Context,
        gridStyle: Boolean,
        controller: IDeviceListController,
        room: IRoomUIBean
    ): List<BaseDelegate>

    /**
     * Maps the HomeItemUIBean data to the IHomeUIItem entries that the room displays, under the
     * given DeviceListConfig.
     */
    fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem>
}
