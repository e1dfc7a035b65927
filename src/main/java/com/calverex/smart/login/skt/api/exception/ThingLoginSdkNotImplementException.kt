package com.calverex.smart.login.skt.api.exception

/**
 * Given when no implementation backs the requested login API.
 */
class ThingLoginSdkNotImplementException :
    ThingLoginSdkException("NOT_IMPLEMENT", "login api not implemented")
