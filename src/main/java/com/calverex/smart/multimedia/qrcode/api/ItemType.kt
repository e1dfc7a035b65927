package com.calverex.smart.multimedia.qrcode.api

/** The kinds of buttons under the scanner's view finder. */
enum class ItemType {
    Album, Torch, Keyboard
}
