package com.calverex.smart.login.skt.api.entity

/**
 * What a scanned QR code stands for: the kind of app that shows it and, for a mini app, the page
 * that opens it.
 */
class QRCodeInfoResponseEntity {
    var appType: String? = null
    var miniURL: String? = null
}
