/*
 * Holds the views of one AddedDeviceAdapter row. Each view is looked up by id only once, when the
 * holder is created. Binding then only sets content. deviceImage is a Fresco SimpleDraweeView, so
 * setImageURI loads the icon from its URL.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.group.R

class AddedDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.f)
    val deviceImage: SimpleDraweeView = itemView.findViewById(R.id.e)
    val nameView: TextView = itemView.findViewById(R.id.r)
    val onlineView: TextView = itemView.findViewById(R.id.y)
    val cloudView: TextView = itemView.findViewById(R.id.q)
    val roomNameView: TextView = itemView.findViewById(R.id.C)
    val homeNameView: TextView = itemView.findViewById(R.id.v)
}
