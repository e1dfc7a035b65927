package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingAuthCodeApi

/**
 * Verification codes: sending, checking, and signing in or registering with one.
 */
interface IThingAuthCode : IThingAuthCodeApi
