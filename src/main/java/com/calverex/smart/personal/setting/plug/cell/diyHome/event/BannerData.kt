/*
 * Holds a banner's link, its image address, and whether it shows.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class BannerData(
    val url: String,
    val bannerImgUrl: String,
    val isShow: Boolean
)
