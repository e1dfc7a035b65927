package com.calverex.smart.activator.auto.scan.items

import androidx.recyclerview.widget.RecyclerView

/** The found devices' grid. */
class AutoScanGridDevListViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
