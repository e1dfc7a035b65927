/*
 * Holds one room label row, finding its TextView once and throwing if the layout lacks it.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R

class RoomHolder (itemView : View) : RecyclerView.ViewHolder(itemView){
    val roomName : TextView = itemView.findViewById<TextView>(R.id.w)!!
}
