/*
 * Tags banner data with a type, so identity and content checks need matching types before they
 * defer to the wrapped data.
 */
package com.calverex.smart.card.banner.dpc.entity

import com.calverex.smart.common_card_api.IBannerData

internal data class BannerEntity(
    val type: String?,
    val data: IBannerData,
) : IBannerData {

    /**
     * A null type matches only another null type.
     */
    override fun sameContent(other: Any): Boolean = other is BannerEntity && other.type == type && this.data.sameContent(other.data)

    override fun sameId(other: Any): Boolean = other is BannerEntity && other.type == type && this.data.sameId(other.data)
}
