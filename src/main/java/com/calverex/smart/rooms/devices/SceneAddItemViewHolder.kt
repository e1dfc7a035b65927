/*
 * Empty RecyclerView holder that only wraps the given item view.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SceneAddItemViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
}
