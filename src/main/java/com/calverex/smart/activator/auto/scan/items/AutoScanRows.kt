/*
 * Builds the rows in code rather than from layouts: textRow makes one full-width, content-high
 * TextView, and RowHolder stacks three of them vertically for title, detail and action.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The auto scan list's rows, built in code: a line of text, and a holder for any row. */
internal fun textRow(context: Context): TextView = TextView(context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // These paddings are raw pixels, not dp, so they look smaller on denser screens.
    setPadding(32, 24, 32, 24)
}

internal class RowHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    /**
     * Property initializers run in declaration order, so the children are added title, detail,
     * action from top to bottom.
     */
    val title: TextView = textRow(view.context).also { view.addView(it) }
    val detail: TextView = textRow(view.context).also { view.addView(it) }
    val action: TextView = textRow(view.context).also { view.addView(it) }

    constructor(context: Context) : this(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })
}
