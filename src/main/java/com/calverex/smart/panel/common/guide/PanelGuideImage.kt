/*
 * Parcelable guide image whose imageUrl is non-null, unlike ImageResp where every field is
 * nullable.
 */
package com.calverex.smart.panel.common.guide

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PanelGuideImage(
    val imageUrl: String,
    val clickUrl: String?,
    val h5Url: String?,
) : Parcelable
