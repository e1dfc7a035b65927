/*
 * Splits a packed 32-bit ARGB color into its alpha, red, green and blue channels and writes it as
 * a lowercase "#AARRGGBB" hex string.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

object ColorUtil {

    fun alpha(color: Int): Int {
        return color ushr 24
    }

    fun red(color: Int): Int {
        return color ushr 16 and 0xFF
    }

    fun green(color: Int): Int {
        return color ushr 8 and 0xFF
    }

    fun blue(color: Int): Int {
        return color and 0xFF
    }

    fun toHexChannel(channel: Int): String {
        var str = channel.toString(16)
        // A single hex digit gets a leading zero, so 10 becomes "0a" while 255 stays "ff".
        if (str.length > 1) str = str.substring(0, 2) else str = "0$str"
        return str
    }

    fun toHexString(color: Int): String {
        val alpha = alpha(color)
        val R = red(color)
        val G = green(color)
        val B = blue(color)
        return "#" + toHexChannel(alpha) + toHexChannel(R) + toHexChannel(G) + toHexChannel(B)
    }

}
