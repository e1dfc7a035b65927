/*
 * Declares an empty class with an empty companion object and no constants.
 */
package com.calverex.smart.multimedia.qrcode.canstants

class ScanQRCodeConstants {
    companion object
}
