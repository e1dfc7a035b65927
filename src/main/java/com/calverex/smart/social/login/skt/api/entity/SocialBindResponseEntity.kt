package com.calverex.smart.social.login.skt.api.entity

/** The cloud's answer to a bind. */
open class SocialBindResponseEntity
