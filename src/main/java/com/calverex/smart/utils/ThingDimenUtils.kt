package com.calverex.smart.utils

/**
 * Turns a dimension text of the UI config (a number, or a theme key such as "@Corner(C3_2)") into
 * a value in dp. The theme keys are resolved by the converter that the UI components install at
 * start; before that, and for plain numbers, the text is read as a number (0 when it is none).
 */
object ThingDimenUtils {

    @Volatile
    private var converter: ((String) -> Float)? = null

    @JvmStatic
    fun setDimenConverter(converter: ((String) -> Float)?) {
        this.converter = converter
    }

    @JvmStatic
    fun parseDimen(dimen: String?): Float {
        if (dimen.isNullOrEmpty()) return 0f
        dimen.toFloatOrNull()?.let { return it }
        return try {
            converter?.invoke(dimen) ?: 0f
        } catch (e: Exception) {
            0f
        }
    }
}
