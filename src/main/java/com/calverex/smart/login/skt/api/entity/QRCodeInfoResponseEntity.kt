package com.calverex.smart.login.skt.api.entity

/**
 * What a scanned QR code stands for.
 */
class QRCodeInfoResponseEntity
