/*
 * Converts light values between device dp scales and UI values. Colour temperature in kelvin is
 * interpolated in mired space. Hue and saturation use a 0–254 dp scale, and brightness uses dp
 * 1–254 mapped to a 0–1 progress. Hue and saturation also pack into a four-hex-digit string.
 */
package com.calverex.smart.light.scene.plug.utils

import kotlin.math.roundToInt

object LightMatterUtils {
    @JvmStatic
    fun getDefaultTemperature(
        minK: Int,
        maxK: Int,
    ): Int {
        // Takes the midpoint of the 0–1000 scale in mired space. Example, 2700–6500 K: mired
        // bounds are 153.85 and 370.37, the midpoint is 262.11, and the result is 3815 K.
        return percentToTemperature(500, minK, maxK)
    }

    // 色温转成dp百分比
    // 灯光的色温dp范围为 0-1000
    @JvmStatic
    fun temperatureToPercent(
        temperature: Double,
        minK: Int,
        maxK: Int,
    ): Int {
        // Equal bounds would make the denominator below zero, so a fixed 100 is returned instead.
        if (minK == maxK) {
            return 100
        }
        val minMired = (1_000_000.0 / maxK)
        val maxMired = (1_000_000.0 / minK)
        val colorMired = 1_000_000.0 / temperature
        // The mired value is rounded and clamped to the rounded bounds, and its fraction is then
        // taken over the unrounded bounds. Warm minK maps to 100 and cool maxK to 0. Example, 4000
        // K in 2700–6500 K: 250 mired gives (250 − 153.85) / 216.52 = 0.444, so 44.
        val clampedMired = colorMired.roundToInt().coerceIn(minMired.roundToInt(),maxMired.roundToInt())
        return (((clampedMired - minMired) / (maxMired - minMired)) * 100).roundToInt()
    }

    @JvmStatic
    fun percentToTemperature(
        value: Int,
        minK: Int,
        maxK: Int,
    ): Int {
        val min = (1_000_000.0 / maxK)
        val max = (1_000_000.0 / minK)
        // value is read on a 0–1000 scale, so 0 gives maxK and 1000 gives minK. Values outside the
        // range are not clamped and extrapolate past the bounds.
        val mired = min + (max - min) * (value.toFloat() / 1000F)
        return (1_000_000.0 / mired).roundToInt()
    }


    // 将色温转成dp值范围
    // 范围为 0-1000
    @JvmStatic
    fun temperatureToDp(
        it: Int,
        mMinK: Int,
        mMaxK: Int,
    ): Int {
        // Multiplies the 0–100 percent by 10, so results step in tens; 4000 K in 2700–6500 K gives
        // 440.
        return temperatureToPercent(it.toDouble(), mMinK, mMaxK) * 10
    }

    // as 360/254
    @JvmStatic
    fun dpToHue(it:Double):Int{
        return (it*1.4173228346456692).roundToInt()
    }

    @JvmStatic
    fun dpToSaturation(it:Float):Float{
        // Gives a 0–1 fraction for dp 0–254, without rounding or clamping.
        return ((it/254f).toFloat())
    }

    // as 254/360
    @JvmStatic
    fun hueToDp(it: Float): Int {
        return (it * 0.7055555555555556).roundToInt()
    }

    // 亮度dp值
    @JvmStatic
    fun brightnessToProgress(it: Int): Float {
        // Inverse of progressToBrightness: dp 1 gives 0 and dp 254 gives 1.
        return ((it-1)/253.toDouble()).toFloat()
    }

    @JvmStatic
    fun saturationToDp(it:Float): Int {
        return  (it * 254).roundToInt()
    }

    @JvmStatic
    fun progressToBrightness(it: Float): Int {
        // Progress is clamped to 0–1 first, so the result stays in 1–254; 0.5 gives 126.5, which
        // rounds to 127, then plus one gives 128.
        return (it.coerceIn(0f,1f)*253).roundToInt()+1
    }

    // 将16进制表示的dp值解析成hsv
    @JvmStatic
    fun parseHsvDp(dpValue: String, brightness: Int): FloatArray? {
        // Needs at least four hex digits, two for hue and two for saturation. Further characters
        // are ignored, and brightness comes from the separate argument. Example: "7f7f" with
        // brightness 254 gives hue 180, saturation 0.5 and value 1.
        if (dpValue.length < 4) {
            return null
        }
        try {
            // hue
            val hueStr = dpValue.substring(0, 2)
            val hue: Double = hueStr.toInt(16).toDouble()
            // saturation
            val saturationStr = dpValue.substring(2, 4)
            val saturation: Double = saturationStr.toInt(16).toDouble()
            // value(brightness)
            return floatArrayOf(
                dpToHue(hue).toFloat(),
                dpToSaturation(saturation.toFloat()),
                brightnessToProgress(brightness)
            )
        } catch (e: Exception) {
            // Non-hex digits make toInt throw and end here, so the method returns null.
            e.printStackTrace()
        }
        return null
    }

    // 将hsv转成dp值，并转成16进制表示
    @JvmStatic
    fun toHsvDpString(hsv: FloatArray): String {
        // hsv[2] is not used. Example: hue 180 and saturation 0.5 both become dp 127, giving
        // "7f7f"; values below 16 are zero-padded to two digits.
        val hue: Int = hueToDp(hsv[0])
        val saturation: Int = saturationToDp(hsv[1])
        val hueStr: String = hue.toString(16).padStart(2, '0')
        val saturationStr: String = saturation.toString(16).padStart(2, '0')
        return hueStr + saturationStr
    }
}
