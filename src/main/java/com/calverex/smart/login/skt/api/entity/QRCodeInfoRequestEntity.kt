package com.calverex.smart.login.skt.api.entity

/**
 * A request for what a scanned QR code stands for.
 */
class QRCodeInfoRequestEntity
