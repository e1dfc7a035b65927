/*
 * Decides card entry visibility from the device list service's config, and each subclass supplies
 * the prefix that forms the lookup key.
 */
package com.calverex.smart.add.filter

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter
import com.calverex.smart.home.adv.api.ui.HomeCardData

abstract class AbsDevEntryEntryFilter(
    override val cardType: Int,
) : ICardEntryFilter {

    private val devListConfig: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    abstract fun getContentPrefix(): String

    override fun isShow(contentId: String, data: List<HomeCardData>?): Boolean {
        // For example, prefix "dev-" and id "42" give the key "dev-42".
        val key = getContentPrefix() + contentId
        // Falls back to true, showing the item, when the service, its config or the filter is
        // absent.
        return devListConfig?.homeUIItemFilter?.isItemShow(key) ?: true
    }

}
