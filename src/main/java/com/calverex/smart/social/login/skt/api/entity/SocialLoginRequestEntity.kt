/*
 * Carries a social login request as read-only nullable values; the class is open, so subclasses
 * may extend it.
 */
package com.calverex.smart.social.login.skt.api.entity

open class SocialLoginRequestEntity(
    val type: String?,
    val countryCode: String?,
    val accessToken: String?,
    val extraInfo: String?,
)
