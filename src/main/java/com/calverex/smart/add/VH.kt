/*
 * Bare view holder that wraps an item view and has no binding logic of its own.
 */
package com.calverex.smart.add

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class VH(
    itemView: View,
) : RecyclerView.ViewHolder(itemView)
