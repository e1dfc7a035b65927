package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** Guide banners of the scene home tab. */
data class BannerList(var bannerLeadList: List<GuideBanner>? = null) : Serializable
