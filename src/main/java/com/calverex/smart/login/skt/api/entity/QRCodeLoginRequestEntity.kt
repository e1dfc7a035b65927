package com.calverex.smart.login.skt.api.entity

/**
 * A request to sign in with a scanned QR code: the token that the code shows.
 */
class QRCodeLoginRequestEntity(val token: String?)
