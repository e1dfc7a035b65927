/*
 * One image item of a guide response; any field may be null.
 */
package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

@Keep
data class ImageResp(
    val imageUrl: String?,
    val clickUrl: String?,
    val h5Url: String?,
)
