/*
 * Holds a row containing a nested RecyclerView, looked up once and required to exist.
 */
package com.calverex.smart.group.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R

class RoomViewHolder(itemView : View) :RecyclerView.ViewHolder(itemView){
    val roomGrid : RecyclerView = itemView.findViewById<RecyclerView>(R.id.c)!!
}
