package com.calverex.smart.scene.construct.extension

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R

class PaletteViewHolder : RecyclerView.ViewHolder {

    /**
     * scene palette item swatch icon view
     */
    val swatchView: ImageView

    /**
     * scene palette item checked state view
     */
    val badgeView: ImageView

    /**
     * Both views must exist in the inflated layout, since the non-null fields take whatever
     * findViewById returns.
     */
    constructor(itemView: android.view.View) : super(itemView) {
        badgeView = itemView.findViewById<ImageView>(R.id.iv_palette_checked)!!
        swatchView = itemView.findViewById<ImageView>(R.id.iv_palette_color)!!
    }
}
