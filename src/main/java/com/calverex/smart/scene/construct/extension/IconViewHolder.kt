/*
 * Holds the container view and the Fresco image view of one icon row in a RecyclerView.
 */
package com.calverex.smart.scene.construct.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.scene.construct.R

class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * !! throws if the layout lacks either id.
   */
  val container: View = itemView.findViewById<View>(R.id.h1)!!
  val iconView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.o0)!!
}
