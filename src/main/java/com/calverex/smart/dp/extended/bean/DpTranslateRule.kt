package com.calverex.smart.dp.extended.bean

import com.calverex.smart.dp.parser.api.INumDp
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * How a device's (or group's) numeric data point of one capability is shown: its key points map
 * raw values to shown values; values between two points are interpolated linearly, values beyond
 * the outer points take the nearest point's value. [id] is "originId_capability".
 */
class DpTranslateRule : Serializable {
    var id: String = ""
    var originId: String = ""
    var capability: String = ""
    var keyPoints: ArrayList<DpKeyPoint> = arrayListOf()

    /** Whether this rule is the one of the given device (or group) and capability. */
    fun accept(originId: String?, capability: String?): Boolean =
        this.originId == originId && this.capability == capability

    fun getUnit(): String = keyPoints.firstOrNull()?.unit.orEmpty()

    fun translate(originId: String?, dp: INumDp?, value: Int): String =
        translateWithoutUnit(originId, dp, value) + getUnit()

    fun translateWithoutUnit(originId: String?, dp: INumDp?, value: Int): String {
        val points = keyPoints.sortedBy { it.originalValue }
        if (points.isEmpty()) {
            return value.toString()
        }
        if (value <= points.first().originalValue) {
            return points.first().displayValue.toString()
        }
        if (value >= points.last().originalValue) {
            return points.last().displayValue.toString()
        }
        val upper = points.indexOfFirst { it.originalValue >= value }
        val a = points[upper - 1]
        val b = points[upper]
        val shown = a.displayValue +
            (b.displayValue - a.displayValue).toDouble() * (value - a.originalValue) / (b.originalValue - a.originalValue)
        return shown.roundToInt().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpTranslateRule) return false
        return id == other.id && originId == other.originId && capability == other.capability &&
            keyPoints.map { Triple(it.originalValue, it.displayValue, it.unit) } ==
            other.keyPoints.map { Triple(it.originalValue, it.displayValue, it.unit) }
    }

    override fun hashCode(): Int = id.hashCode() * 31 + keyPoints.size
}
