package com.calverex.smart.scene.construct.extension

import androidx.recyclerview.widget.DiffUtil

/** Icons are the same item when their image is; a changed checked flag rebinds the cell. */
object IconDiff {
    val diffCallback = object : DiffUtil.ItemCallback<IconData>() {
        override fun areItemsTheSame(oldItem: IconData, newItem: IconData): Boolean =
            oldItem.imageUri == newItem.imageUri

        override fun areContentsTheSame(oldItem: IconData, newItem: IconData): Boolean = oldItem == newItem
    }
}
