/*
 * Builds calories card content straight from the card's icon, with no view model or lookup
 * involved.
 */
package com.calverex.smart.home.adv.data

import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.CaloriesBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData

class CaloriesDataSource : BaseCardDataSource() {

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return CaloriesBean(data.icon)
    }
}
