package com.calverex.smart.login.skt.api.entity

/**
 * A request for a sign-in QR code token.
 */
class QRCodeTokenRequestEntity
