/*
 * Converts between hex color strings, packed ARGB ints and HSB values. The channel extractors feed
 * rgbToHsb for isLightColor and toHexChannel for toHexString. No state is kept, so the methods can
 * be called in any order.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

object ColorUtil {
    /**
     * Parse the color string, and return the corresponding color-int.
     * If the string cannot be parsed, throws an IllegalArgumentException
     * exception. Supported formats are:
     * #rrggbb
     * #aarrggbb
     *
     * @param colorString the color string.
     * @return the int color value.
     */
    fun parseColor(colorString: String): Int {
        // The hex digits are parsed before the length is checked, so non-hex text throws
        // NumberFormatException, a subclass of IllegalArgumentException, and a lone "#" fails the
        // same way.
        if (colorString.length > 0 && colorString[0] == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color = colorString.substring(1).toLong(16)
            // Example: "#E6000000" has length 9 and stays 0xE6000000, which toInt makes a negative
            // int; "#336699" has length 7 and becomes 0xFF336699.
            color = if (colorString.length == 7) {
                // Set the alpha value
                color or -0x1000000L
            } else if (colorString.length != 9) {
                throw IllegalArgumentException("Unknown color")
            } else {
                color
            }
            return color.toInt()
        }
        throw IllegalArgumentException("Unknown color")
    }

    fun rgbToHsb(r: Int, g: Int, b: Int, hsbvals: FloatArray? = null): FloatArray? {
        var hue: Float
        var saturation: Float
        var brightness: Float
        val hsbvals = hsbvals ?: FloatArray(3)
        val cmax = Math.max(Math.max(r, g), b)
        val cmin = Math.min(Math.min(r, g), b)
        brightness = cmax.toFloat() / 255.0f
        // Black (cmax 0) gets saturation 0, which avoids a division by zero.
        saturation = if (cmax != 0) {
            (cmax - cmin).toFloat() / cmax.toFloat()
        } else {
            0f
        }
        if (saturation == 0f) {
            hue = 0f
        } else {
            val redC: Float = (cmax - r).toFloat() / (cmax - cmin).toFloat()
            val greenC: Float = (cmax - g).toFloat() / (cmax - cmin).toFloat()
            val blueC: Float = (cmax - b).toFloat() / (cmax - cmin).toFloat()
            // Example: pure blue (0, 0, 255) takes the last branch with redC 1, greenC 1 and blueC
            // 0, so hue is 4, then 4/6 ≈ 0.667; pure red gives 0.
            hue = if (r == cmax) {
                blueC - greenC
            } else if (g == cmax) {
                2.0f + redC - blueC
            } else {
                4.0f + greenC - redC
            }
            hue /= 6.0f
            // The red branch can give a negative hue, and adding 1 wraps it into [0, 1).
            if (hue < 0f) {
                hue += 1.0f
            }
        }
        hsbvals[0] = hue
        hsbvals[1] = saturation
        hsbvals[2] = brightness
        return hsbvals
    }

    fun alphaOf(color: Int): Int {
        // ushr fills with zeros, so alpha stays in 0..255 even for negative ints.
        val transparency = color ushr 24
        return transparency
    }

    fun redOf(color: Int): Int {
        val red = color shr 16 and 0xFF
        return red
    }

    fun greenOf(color: Int): Int {
        val green = color shr 8 and 0xFF
        return green
    }

    fun blueOf(color: Int): Int {
        val blue = color and 0xFF
        return blue
    }

    fun isLightColor(colorRGB: Int): Boolean {
        val hsb = rgbToHsb(redOf(colorRGB), greenOf(colorRGB), blueOf(colorRGB), null)
        if (hsb == null || hsb.size != 3) {
            return false
        }
        val (_, s, b) = hsb
        // Alpha is ignored: the default "#E6000000" has brightness 0 and is not light, while white
        // has saturation 0 and brightness 1 and is light.
        return s in 0.0..0.4 && b in 0.6..1.0
    }

    fun toHexChannel(channel: Int): String {
        val s: String = channel.toString(16)
        // For channels in 0..255, one hex digit is padded: 10 gives "0a", 230 gives "e6".
        return if (s.length > 1) s.substring(0, 2) else "0$s"
    }

    fun toHexString(color: Int): String{
        val alphaColor: String = toHexChannel(alphaOf(color)) + toHexChannel(redOf(color)) + toHexChannel(greenOf(color)) + toHexChannel(blueOf(color))
        return "#$alphaColor"
    }

}
