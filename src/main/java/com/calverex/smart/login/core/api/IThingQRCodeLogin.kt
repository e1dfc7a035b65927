package com.calverex.smart.login.core.api

import com.calverex.smart.login.skt.api.IThingQRCodeLoginApi

/**
 * Signing in with a QR code.
 */
interface IThingQRCodeLogin : IThingQRCodeLoginApi
