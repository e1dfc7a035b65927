/*
 * Builds the room-list entry card from a localized title and the card's own icon, and falls back
 * to a bundled drawable when that icon is missing.
 */
package com.calverex.smart.home.adv.data

import android.text.TextUtils
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.getResourceString

internal class RoomEntryDataSource : BaseCardDataSource() {

    override fun queryContentData(data: HomeCardData): SimpleCardBean {

        return SimpleCardBean().also {
            it.name = getResourceString(R.string.home_adv_room_list_entry)
            it.icon = data.icon
            // TextUtils.isEmpty treats null and "" the same, so either one sets the fallback
            // drawable; otherwise iconRes keeps its default.
            if (TextUtils.isEmpty(data.icon)) {
                it.iconRes = R.drawable.ic_home_adv_room_list
            }
        }
    }
}
