/*
 * Holds a row with one TextView, found once at creation; a missing view throws immediately.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R

class LevelViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)  {
    val levelName : TextView = itemView.findViewById<TextView>(R.id.w)!!
}
