package com.calverex.smart.login.skt.api.entity

/**
 * The answer to a registration that must be confirmed by a second sign-in.
 */
class TwiceLoginResponseEntity
