package com.calverex.smart.activator.auto.scan.items

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A radio or gateway tab's row: its title and content. */
class AutoScanCommonTabViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
