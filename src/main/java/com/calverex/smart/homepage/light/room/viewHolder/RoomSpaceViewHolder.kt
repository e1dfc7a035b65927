/*
 * Holder for a spacer row; it binds no data and only keeps its view.
 */
package com.calverex.smart.homepage.light.room.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RoomSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
