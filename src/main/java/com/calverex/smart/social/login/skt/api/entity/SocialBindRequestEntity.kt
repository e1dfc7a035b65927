package com.calverex.smart.social.login.skt.api.entity

/**
 * A request to bind another platform's account to the current one: the platform, the country code,
 * the platform's token and two extra texts.
 */
open class SocialBindRequestEntity(
    val type: String?,
    val countryCode: String?,
    val accessToken: String?,
    val extraInfo: String?,
    val bizExtra: String?,
)
