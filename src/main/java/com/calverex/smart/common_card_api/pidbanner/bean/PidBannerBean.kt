/*
 * Banner entry whose IBannerData checks compare index and image for identity, and all four fields
 * for content.
 */
package com.calverex.smart.common_card_api.pidbanner.bean

import com.calverex.smart.common_card_api.IBannerData

data class PidBannerBean(
    var index: Int,
    val bannerCode: String,
    var image: String? = null,
    var url: String? = null,
) : IBannerData {
    /**
     * An entry with a changed url or bannerCode keeps the same identity and fails only
     * sameContent.
     */
    override fun sameId(other: Any): Boolean {
        return other is PidBannerBean && index == other.index && image == other.image
    }

    override fun sameContent(other: Any): Boolean {
        return other is PidBannerBean && index == other.index && bannerCode == other.bannerCode && image == other.image && url == other.url
    }
}
