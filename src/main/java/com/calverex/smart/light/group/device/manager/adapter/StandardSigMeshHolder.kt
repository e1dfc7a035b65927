/*
 * Holds the child views of one inflated row, found once when the holder is created so binding
 * needs no lookups. Every field is a non-null type, so the row layout must contain each id or
 * construction fails.
 */
package com.calverex.smart.light.group.device.manager.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.home.ui.light.R

/**
 * Standard sigmesh type ViewHolder
 */
class StandardSigMeshHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.imgIcon)
    val iconLayout: FrameLayout = itemView.findViewById(R.id.fl_icon)
    /**
     * As a SimpleDraweeView, it loads the device icon from the URI passed to setImageURI.
     */
    val deviceImage: SimpleDraweeView = itemView.findViewById(R.id.imgDevice)
    val nameView: TextView = itemView.findViewById(R.id.tvDeviceName)
    val onlineView: TextView = itemView.findViewById(R.id.tvOnLine)
    val roomNameView: TextView = itemView.findViewById(R.id.tvRoomName)
    // switch layout
    val switchLayout: LinearLayout = itemView.findViewById(R.id.ll_switch)
    val closeLayout: FrameLayout = itemView.findViewById(R.id.fl_close)
    val openLayout: FrameLayout = itemView.findViewById(R.id.fl_open)
}
