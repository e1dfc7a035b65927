package com.calverex.smart.login.skt.api.entity

/**
 * A request for what a scanned QR code stands for: the code's token.
 */
class QRCodeInfoRequestEntity(val token: String?)
