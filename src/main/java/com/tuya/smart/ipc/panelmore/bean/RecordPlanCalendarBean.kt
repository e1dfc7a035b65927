/*
 * One cell of a seven-column calendar grid used for recording plans. x is the column, y is the
 * row, and mode holds one of three character codes for no, continuous or event recording.
 */
package com.tuya.smart.ipc.panelmore.bean

import android.graphics.RectF

data class RecordPlanCalendarBean(
    val x: Int,
    val y: Int,
    val rect: RectF,
    val text: String,
    var mode: Char,
) {
    companion object {
        const val RECORD_MODE_NONE = '0'
        const val RECORD_MODE_CONT = '1'
        const val RECORD_MODE_EVENT = '2'
    }

    /**
     * Row-major position; for example, x=3 and y=2 gives 17.
     */
    fun index() = y * 7 + x

    /**
     * Tests whether this cell lies in the rectangle spanned by two corner cells, whichever order
     * they are given in. It returns false if either corner is null.
     */
    fun inside(begin: RecordPlanCalendarBean?, end: RecordPlanCalendarBean?): Boolean {
        if (begin == null || end == null) return false
        val startX = Math.min(begin.x, end.x)
        val endX = Math.max(begin.x, end.x)
        if (startX <= x && endX >= x) {
            val startY = Math.min(begin.y, end.y)
            val endY = Math.max(begin.y, end.y)
            if (startY <= y && endY >= y) return true
        }
        return false
    }
}
