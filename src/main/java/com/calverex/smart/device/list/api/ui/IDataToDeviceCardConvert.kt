/*
 * Fills a home device card UI bean from a HomeItemUIBean, with and without a Context.
 */
package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean

/**
 * 数据到卡片 convert.
 */
interface IDataToDeviceCardConvert {

    /**
     * Payloads and the controller are both nullable, so implementations must cope with either
     * being absent.
     */
    fun setDataToDeviceCardUIBean(
        context : Context,
        devItemBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any?>?,
        deviceListController: IDeviceListController?
    )

    /**
     * Same inputs as the Context overload, for callers that have no Context to supply.
     */
    fun setDataToDeviceCardUIBean(
        devItemBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any?>?,
        deviceListController: IDeviceListController?
    )
}
