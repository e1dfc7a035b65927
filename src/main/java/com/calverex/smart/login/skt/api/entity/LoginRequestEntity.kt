package com.calverex.smart.login.skt.api.entity

/**
 * A request to sign in.
 */
class LoginRequestEntity
