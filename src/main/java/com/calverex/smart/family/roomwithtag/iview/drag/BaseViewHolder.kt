package com.calverex.smart.family.roomwithtag.iview.drag

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a [BaseItemAdapter]. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
