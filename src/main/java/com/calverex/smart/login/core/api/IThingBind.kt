package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingBindApi

/**
 * Binding the account: its notification packages and its devices.
 */
interface IThingBind : IThingBindApi
