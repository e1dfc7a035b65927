package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingLoginApi

/**
 * Signing in and out and refreshing the session.
 */
interface IThingLogin : IThingLoginApi
