package com.calverex.smart.login.skt.api.entity

/**
 * A request to sign in with a scanned QR code.
 */
class QRCodeLoginRequestEntity
