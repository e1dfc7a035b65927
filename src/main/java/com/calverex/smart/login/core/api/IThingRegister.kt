package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingRegisterApi

/**
 * Registering an account.
 */
interface IThingRegister : IThingRegisterApi
