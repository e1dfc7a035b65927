package com.calverex.smart.device.list.impl

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDelegateProvider
import com.calverex.smart.device.list.api.ui.IDeviceListController

/**
 * The device list's default delegate provider: a room shows its items that the config's item
 * filter lets through, in their order. It adds no card delegates of its own (no file holds the
 * default list's card delegates).
 */
class DelegateProviderImpl : IDelegateProvider {

    override fun provideStyleDelegates(
        context: Context,
        gridStyle: Boolean,
        controller: IDeviceListController,
        room: IRoomUIBean
    ): List<BaseDelegate> = emptyList()

    override fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem> {
        val filter = config.homeUIItemFilter ?: return data
        return data.filter { filter.filter(it.id) }
    }
}
