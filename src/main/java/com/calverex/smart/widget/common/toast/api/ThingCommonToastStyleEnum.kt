/*
 * Three toast styles, each naming the drawable that ThingCommonToastManager sets as the toast
 * icon.
 */
package com.calverex.smart.widget.common.toast.api

import androidx.annotation.DrawableRes
import com.calverex.smart.uicommoncomponents.R

enum class ThingCommonToastStyleEnum(
    @DrawableRes
    val drawabelRes: Int,
) {
    SUCCESS(R.drawable.y),
    ERROR(R.drawable.x),
    ALARM(R.drawable.w),
}
