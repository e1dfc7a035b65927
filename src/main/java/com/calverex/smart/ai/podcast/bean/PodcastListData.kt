/*
 * Holds one page of podcast items and compares pages for card refresh.
 */
package com.calverex.smart.ai.podcast.bean

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

data class PodcastListData(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<PodcastItem>
) : HomeCardDataDiff, Serializable {
    /**
     * Returns null for any input.
     */
    override fun diff(other: Any?): Any? {
        return null
    }

    /**
     * Compares only item lists, so pageNo, pageSize or total changes are ignored.
     */
    override fun hasSameContent(other: Any?): Boolean {
        if (other is PodcastListData) {
            return list == other.list
        }
        return false
    }

    /**
     * Data-class equality checks all four fields, list included.
     */
    override fun isSameObject(other: Any?): Boolean {
        if (other is PodcastListData) {
            return this == other
        }
        return false
    }

}
