package com.calverex.security.dpc.armed

import androidx.recyclerview.widget.RecyclerView

/**
 * The armed card's row: one [ArmedHomeView].
 */
class DPCArmedAdapterViewHolder(view: ArmedHomeView) : RecyclerView.ViewHolder(view)
