/*
 * A vertical LinearLayout that places child views in a grid built from horizontal row layouts.
 * setupGrid must run first to create the rows. addViewToRow then fills each row left to right, and
 * clearGrid resets all counters and removes the rows so the grid can be built again.
 */
package com.calverex.smart.personal.center.plug.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class GridLineaLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var rowCount = 0
    private var columnCount = 0
    private var rowIndex = 0
    private var columnIndex = 0
    private val rows = ArrayList<LinearLayout>()

    init {
        initOrientation()
    }

    private fun initOrientation() {
        orientation = VERTICAL
    }

    fun addViewToRow(view: View, layoutParams: LayoutParams?) {
        // columnIndex counts the views already placed in the current row. With columnCount 3, the
        // fourth call sees 3, moves to row 1 and starts again from 0.
        if (columnIndex >= columnCount) {
            rowIndex++
            columnIndex = 0
        }
        columnIndex++
        if (rowIndex >= rowCount) {
            StringBuilder().append("Row index exceeds total rows: ").append(rowIndex)
                .append(", total rows: ").append(
                rowCount
            )
            return
        }
        // Needs setupGrid to have created at least rowIndex + 1 rows.
        rows.get(rowIndex)!!.addView(view, layoutParams)
    }

    fun clearGrid() {
        rowCount = 0
        columnCount = 0
        rowIndex = 0
        columnIndex = 0
        rows.clear()
        removeAllViews()
    }

    fun setupGrid(rowCount: Int, columnCount: Int) {
        this.rowCount = rowCount
        this.columnCount = columnCount
        for (i in 0..<rowCount) {
            val row = LinearLayout(getContext())
            row.orientation = HORIZONTAL
            addView(row)
            rows.add(row)
        }
    }
}
