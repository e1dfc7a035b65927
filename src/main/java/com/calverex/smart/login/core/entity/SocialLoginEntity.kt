/*
 * Pairs a social login type with its optional country code.
 */
package com.calverex.smart.login.core.entity

open class SocialLoginEntity(
    val type: String?,
    val countryCode: String?
)
