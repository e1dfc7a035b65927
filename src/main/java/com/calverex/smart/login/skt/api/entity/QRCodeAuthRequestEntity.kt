package com.calverex.smart.login.skt.api.entity

/**
 * A request to sign in, or register, with a scanned QR code: the code's token.
 */
class QRCodeAuthRequestEntity(val token: String?)
