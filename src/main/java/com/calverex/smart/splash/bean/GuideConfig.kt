/*
 * Immutable guide settings; titles, images and video may be null, and equality and copy come from
 * the data class.
 */
package com.calverex.smart.splash.bean

data class GuideConfig(
    val type: Int,
    val frequency: String,
    val showSkip: Boolean,
    val showIndicator: Boolean,
    val guideSkip: String,
    val guideDone: String,
    val supportLangs: List<String>,
    val titles: Map<String, String>?,
    val images: List<String>?,
    val video: String?
)
