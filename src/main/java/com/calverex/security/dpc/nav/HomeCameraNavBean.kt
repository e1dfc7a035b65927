/*
 * Describes one home camera navigation entry parsed from the scenes config; every field is
 * optional.
 */
package com.calverex.security.dpc.nav

import androidx.annotation.Keep

@Keep
data class HomeCameraNavBean(
    val type: String? = null,
    val route: String? = null,
    val imgUrl: String? = null,
    val showWidthIcon: Boolean = false,
    val widthIconUrl: String? = null
)
