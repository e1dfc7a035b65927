/*
 * Card style for device and group cards. When the item behind an add entry carries a scene
 * recommendation, it picks style 3; otherwise it defers to BaseCardStyle.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.base.BaseCardStyle
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean

internal class LargeDeviceCardStyle(val type: Int, style: Int) :
    BaseCardStyle(type, style) {

    override fun priority(): Int {
        return 89
    }

    /**
     * Resolved lazily on first use; throws if AbsDeviceDataService is missing.
     */
    private val dataApi: IDeviceDataApi by lazy {
        serviceOf<AbsDeviceDataService>()!!.deviceDataApi
    }

    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? {
        // Key prefix: 7 is a device card, 8 a group card
        val prefix = when (type) {
            7 -> "dev-"
            8 -> "group-"
            else -> ""
        }
        if (prefix.isNotEmpty()) {
            // For example, type 7 with contentId 42 looks up "dev-42", and style 3 is returned
            // only if that bean exists and has a sceneRecommendUIBean.
            val bean: HomeItemUIBean? = dataApi.uiDataContainer.map["$prefix${addEntryBean.contentId}"]
            if (bean?.sceneRecommendUIBean != null) {
                return 3
            }
        }
        // Other types, missing beans and beans without a recommendation all fall back to the base
        // style.
        return super.getAddCardStyle(addEntryBean)
    }
}
