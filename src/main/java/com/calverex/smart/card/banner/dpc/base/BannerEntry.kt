/*
 * Holds one banner item, meaning its id, type string, view model, payload data and stat info. The
 * two comparisons judge entries by type and by their data, and they defer to the data's own
 * sameContent or sameId whenever the two data objects are not equal.
 */
package com.calverex.smart.card.banner.dpc.base

import com.calverex.smart.common_card_api.IBannerData
import com.calverex.smart.common_card_api.banner.IBannerViewModel
import com.calverex.smart.intelligence.api.bean.IntelligenceStatEventInfo

data class BannerEntry(
    val id: String,
    val type: String,
    val model: IBannerViewModel?,
    var data: IBannerData? = null,
    var statinfo:IntelligenceStatEventInfo?=null
):IBannerData {
    override fun sameContent(other: Any): Boolean {
        if (other !is BannerEntry) {
            return false
        }
        // A type mismatch alone does not fail the check, because the entries still match if this
        // data reports the same content as the other's.
        if (other.type != type || data != other.data) {
            // 1 stands in for a missing counterpart
            if (data?.sameContent(other.data ?: 1) != true) {
                return false
            }
        }
        return true
    }

    override fun sameId(other: Any): Boolean {
        if (other !is BannerEntry) {
            return false
        }
        if (other.type != type) {
            return false
        }
        // The id field takes no part in this comparison.
        if (data != other.data) {
            // 1 stands in for a missing counterpart
            if (data?.sameId(other.data ?: 1) != true) {
                return false
            }
        }
        return true
    }

}
