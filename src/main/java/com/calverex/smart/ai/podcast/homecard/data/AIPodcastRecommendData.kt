/*
 * Wraps one page of podcast entries with its paging numbers and lets home card diff logic compare
 * two pages.
 */
package com.calverex.smart.ai.podcast.homecard.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

/**
 *  推荐播客
 */
@Keep
data class AIPodcastRecommendData @JSONCreator constructor(

    @JSONField(name = "pageNo")
    var pageNo: Int? = null,

    @JSONField(name = "pageSize")
    var pageSize: Int? = null,

    @JSONField(name = "total")
    var total: Int? = null,

    @JSONField(name = "data")
    var data: List<AIPodcastData>? = arrayListOf(),

) : HomeCardDataDiff, Serializable {

    /**
     * Uses data-class equality, so two pages match only when pageNo, pageSize, total and data are
     * all equal.
     */
    override fun isSameObject(data: Any?): Boolean {
        return if (data is AIPodcastRecommendData) {
            this == data
        } else {
            false
        }
    }

    /**
     * Compares only the entry lists and ignores the paging fields; two null lists also count as
     * the same content.
     */
    override fun hasSameContent(data: Any?): Boolean {
        return if (data is AIPodcastRecommendData) {
            this.data == data.data
        } else {
            false
        }
    }

    /**
     * Returns null for every input, so no partial change payload is ever produced.
     */
    override fun diff(data: Any?): Any? {
        return null
    }
}
