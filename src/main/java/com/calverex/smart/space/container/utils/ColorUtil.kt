/*
 * Turns a color string into a color int, accepting 0x-prefixed or bare hex; empty, null or
 * unparsable input yields defaultColor.
 */
package com.calverex.smart.space.container.utils

import android.graphics.Color

object ColorUtil {

    fun parseColor(colorHex: String?, defaultColor: Int): Int {
        if(colorHex?.isEmpty() == true) {
            return defaultColor
        }
        return try {
            var resultStr = colorHex
            if(resultStr?.startsWith("0x") == true) {
                // "0x123456" becomes "#FF123456", an opaque color; null ends up as "#null", which
                // fails to parse.
                resultStr = resultStr.replace("0x","#FF")
            }
            if(resultStr?.startsWith("#") != true){
                resultStr = "#${resultStr}"
            }
            Color.parseColor(resultStr)
        } catch (e: Exception) {
            defaultColor
        }
    }
}
