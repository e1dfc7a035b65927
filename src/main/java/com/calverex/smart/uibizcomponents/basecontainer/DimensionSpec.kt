package com.calverex.smart.uibizcomponents.basecontainer

import android.content.res.Resources
import android.util.TypedValue
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser
import com.calverex.smart.theme.config.type.DimenType

/** How a parsed size binds: an exact size, a lower or upper bound, or both bounds. */
enum class SizeMode { EXACTLY, MIN, MAX, RANGE }

/** A side named in a layout config ("left", "centerX", ...). */
enum class ConstraintSide { LEFT, RIGHT, TOP, BOTTOM, CENTERX, CENTERY }

/** A parsed size in pixels; [range] holds the bounds of a RANGE. */
data class DimensionSpec(val mode: SizeMode, val value: Float, val range: Pair<Float, Float>)

/**
 * A size string in dp, read through the parser that the business components' start step installs
 * ([DimensionParser]: a theme size name such as "P4" or a number); until then a number with its unit
 * only, and a theme size name gives 0.
 */
object DimensionValueParser {
    @Volatile
    private var parser: ((String) -> Float)? = null

    /** Installs the parser (a size string in pixels); null goes back to numbers only. */
    @JvmStatic
    fun setParser(parser: ((String) -> Float)?) {
        this.parser = parser
    }

    @JvmStatic
    fun parse(value: String): Float = (parser ?: DimenParser::parse)(value) /
        Resources.getSystem().displayMetrics.density

    /** The older widget beans' names for [parse]. */
    @JvmStatic
    fun parseDp(value: String): Float = parse(value)

    @JvmStatic
    fun parseDpFloat(value: String): Float = parse(value)
}

/**
 * A size string in pixels: a theme size name ("P4", "T7.h"), or a number with dp (the default), sp or
 * px, or a sum of them as the component configs write it ("P3+T7.h+P3", "P4-0.5P6": a name may take a
 * factor); none gives 0.
 */
object DimensionParser {
    private val TERM = Regex("([+-]?)([0-9.]*)([A-Z][A-Z0-9_]*(\\.[a-z])?)|[+-]?[^+-]+")

    @JvmStatic
    fun parse(value: String?): Float = TERM.findAll(value?.replace(" ", "") ?: "").sumOf { term ->
        val type = DimenType.of(term.groupValues[3])
        val factor = (term.groupValues[2].toDoubleOrNull() ?: 1.0) * (if (term.groupValues[1] == "-") -1.0 else 1.0)
        if (type == null) DimenParser.parse(term.value).toDouble()
        else factor * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, type.dp, Resources.getSystem().displayMetrics)
    }.toFloat()
}
