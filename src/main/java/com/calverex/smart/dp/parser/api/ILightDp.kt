package com.calverex.smart.dp.parser.api

/** A colour DP of a light (HSV in a string). */
interface ILightDp : IDpParser<String> {
    val colorMax: IntArray
    val colorMin: IntArray
    val colorCurrent: FloatArray

    fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String

    fun isNewColorData(): Boolean
}
