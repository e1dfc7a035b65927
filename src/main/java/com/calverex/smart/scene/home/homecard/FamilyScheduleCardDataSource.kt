/*
 * Supplies the family schedule card's content to the card framework. The synchronous query returns
 * the snapshot last cached in FamilyScheduleMemoryRepo, while the asynchronous query fetches fresh
 * schedules, which also updates that cache.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData

class FamilyScheduleCardDataSource(
    private val context: Context,
) : BaseCardDataSource() {
    override fun queryContentData(param: HomeCardData): HomeCardDataDiff? {
        // message is built but not logged
        "FamilyScheduleCardDataSource queryContentData. $param"
        // Without card info no cached snapshot is handed out, so the caller gets null.
        return if (param.cardInfo != null) {
            FamilyScheduleMemoryRepo.scheduleCardState.value
        } else null
    }

    override suspend fun queryContentDataAsync(param: HomeCardData): HomeCardDataDiff? {
        // message is built but not logged
        "FamilyScheduleCardDataSource queryContentDataAsync. $param"
        return FamilyScheduleMemoryRepo.getFamilyScheduleData(context)
    }
}
