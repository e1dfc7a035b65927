/*
 * Produces a simple card for the device list entry, with a fixed localized name and the card's
 * icon.
 */
package com.calverex.smart.home.adv.data

import android.text.TextUtils

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.getResourceString

class DeviceEntryDataSource : BaseCardDataSource() {

    override fun queryContentData(data: HomeCardData): SimpleCardBean {
        val simpleCardBean = SimpleCardBean()
        simpleCardBean.name = getResourceString(R.string.home_adv_device_list_entry)
        simpleCardBean.icon = data.icon
        // TextUtils.isEmpty treats both null and empty as missing, so a bundled drawable resource
        // is set as the fallback icon.
        if (TextUtils.isEmpty(data.icon)) {
            simpleCardBean.iconRes = R.drawable.ic_home_adv_device_entry
        }
        return simpleCardBean
    }
}
