/*
 * Chooses the card style for a device or group entry being added, returning 3 when the cached UI
 * data for that entry lists device or sensor items and otherwise deferring to the base style.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseCardStyle
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService

class SmallDeviceCardStyle(val type: Int, style: Int) : BaseCardStyle(type, style) {

    /**
     * Both services are resolved on first use.
     */
    private val dataApi: IDeviceDataApi by lazy {
        serviceOf<AbsDeviceDataService>()!!.getDeviceDataApi()
    }

    private val service: AbsHomeAdvCardService by lazy {
        serviceOf<AbsHomeAdvCardService>()!!
    }

    override fun priority() = 91

    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? {
        logHome("getAddCardStyle,name:${addEntryBean.name},type:${addEntryBean.type}")
        // Type 7 maps to the prefix dev- and type 8 to group-; any other type leaves the prefix
        // empty and skips the lookup.
        val prefix = when (addEntryBean.type) {
            7 -> "dev-"
            8 -> "group-"
            else -> ""
        }
        if (prefix.isNotEmpty()) {
            val key = prefix + addEntryBean.contentId
            // For example, type 8 with contentId 42 looks up the key group-42 in the UI data map.
            val item = dataApi.uiDataContainer.map[key]
            item?.let {
                logHome("getAddCardStyle," + item.id)
                if (!it.deviceUiBeanList.isNullOrEmpty()) {
                    logHome("getAddCardStyle,isNotEmpty,large")
                    return 3
                }
                if (!it.sensorUIBeanList.isNullOrEmpty()) {
                    logHome("getAddCardStyle,isNotEmpty,large")
                    return 3
                }
            }
        }
        return super.getAddCardStyle(addEntryBean)
    }
}
