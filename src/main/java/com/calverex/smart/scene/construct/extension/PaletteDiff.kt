package com.calverex.smart.scene.construct.extension

import androidx.recyclerview.widget.DiffUtil

/** Swatches are the same item when their colour is; a changed checked flag rebinds the swatch. */
object PaletteDiff {
    val diffCallback = object : DiffUtil.ItemCallback<PaletteData>() {
        override fun areItemsTheSame(oldItem: PaletteData, newItem: PaletteData): Boolean =
            oldItem.color == newItem.color

        override fun areContentsTheSame(oldItem: PaletteData, newItem: PaletteData): Boolean = oldItem == newItem
    }
}
