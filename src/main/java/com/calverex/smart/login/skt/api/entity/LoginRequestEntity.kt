package com.calverex.smart.login.skt.api.entity

/**
 * A request to sign in with an account (email or phone number) and its password; mfaCode is the
 * second-step code, empty when none was asked for.
 */
class LoginRequestEntity(
    val countryCode: String?,
    val userName: String?,
    val password: String?,
    val mfaCode: String = ""
)
