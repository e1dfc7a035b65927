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

/** A size string in pixels: a theme size name ("P4"), or a number with dp (the default), sp or px; none gives 0. */
object DimensionParser {
    @JvmStatic
    fun parse(value: String?): Float {
        if (value == null) return 0f
        val type = DimenType.of(value.trim()) ?: return DimenParser.parse(value)
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, type.dp, Resources.getSystem().displayMetrics
        )
    }
}
