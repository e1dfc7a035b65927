/*
 * Caches the seven views of a device row, looked up once per holder so NotAddedDeviceAdapter can
 * set them on every bind without searching again; deviceImage is a Fresco SimpleDraweeView, which
 * loads the row's icon URI.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.group.R

class NotAddedDeviceHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon : ImageView = itemView.findViewById(R.id.f)
    val deviceImage : SimpleDraweeView = itemView.findViewById(R.id.e)
    val deviceName : TextView = itemView.findViewById(R.id.r)
    val onlineStatus : TextView = itemView.findViewById(R.id.y)
    val cloudStatus : TextView = itemView.findViewById(R.id.q)
    val roomName : TextView = itemView.findViewById(R.id.C)
    val homeName : TextView = itemView.findViewById(R.id.v)
}
