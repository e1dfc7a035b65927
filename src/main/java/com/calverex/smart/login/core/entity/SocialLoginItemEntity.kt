/*
 * Pairs a social login type with an optional drawable icon.
 */
package com.calverex.smart.login.core.entity

import androidx.annotation.DrawableRes

open class SocialLoginItemEntity(
    val type: String?,
    @DrawableRes
    val icon: Int?
)
