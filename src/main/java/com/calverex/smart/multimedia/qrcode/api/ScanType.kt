package com.calverex.smart.multimedia.qrcode.api

/** The codes that the scanner looks for: its default set, QR codes, bar codes, or all of them. */
enum class ScanType {
    Default,
    QRCode,
    BarCode,
    All
}
