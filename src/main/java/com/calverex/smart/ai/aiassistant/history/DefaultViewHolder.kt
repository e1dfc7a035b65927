/*
 * Fallback row for view types with no registered controller: a hidden FrameLayout as wide as the
 * parent, so unknown items take no visible space.
 */
package com.calverex.smart.ai.aiassistant.history

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    visibility = View.GONE
}) {
}
