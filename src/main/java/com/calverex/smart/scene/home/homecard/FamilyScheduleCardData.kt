/*
 * Holds the list of schedule jobs shown on the home card and tells the card framework when two
 * snapshots match, comparing only that job list.
 */
package com.calverex.smart.scene.home.homecard

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

@Keep
data class FamilyScheduleCardData(
    @JSONField(name = "scheduleJobs")
    var scheduleJobs: List<ScheduleJob> = listOf(),
) : Serializable, HomeCardDataDiff {
    override fun isSameObject(newData: Any?): Boolean {
        return this == newData || newData is FamilyScheduleCardData && scheduleJobs == newData.scheduleJobs
    }

    override fun hasSameContent(newData: Any?): Boolean {
        return equals(newData)
    }

    /**
     * No change payload is offered; null is returned for any input.
     */
    override fun diff(newData: Any?): Any? {
        return null
    }
}
