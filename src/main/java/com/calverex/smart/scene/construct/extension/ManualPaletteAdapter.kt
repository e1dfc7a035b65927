/*
 * Shows palette swatches built from PaletteData items, which ListAdapter diffs with
 * PaletteDiff.diffCallback. Each bound row parses the item's color string, tints its swatch with
 * it, and draws a ring badge in the same color for checked items. Row clicks go through the
 * companion dispatchClick to the optional OnPaletteClickListener, with the raw color string, not
 * the parsed int, and the bound position.
 */
package com.calverex.smart.scene.construct.extension

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.construct.R
import com.calverex.smart.uispecs.component.util.Utils

class ManualPaletteAdapter(
    private val listener: OnPaletteClickListener?
) : ListAdapter<PaletteData, PaletteViewHolder>(PaletteDiff.diffCallback) {

    companion object {
        /**
         * Does nothing when no listener was given; the clicked view is not used.
         */
        private fun dispatchClick(adapter: ManualPaletteAdapter, data: PaletteData, position: Int, view: android.view.View) {
            adapter.listener?.onPaletteClick(data.color, position)
        }
    }

    override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
        val item = getItem(position)
        // Colors may be stored with or without the leading '#': "FF0000" becomes "#FF0000", while
        // any string containing '#' is passed on unchanged. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, and binding that row fails.
        val color = if (item.color.contains("#")) {
            Color.parseColor(item.color)
        } else {
            Color.parseColor("#${item.color}")
        }
        holder.swatchView.setColorFilter(color)

        // The badge is an oval with only a stroke set, 2dp wide in the swatch color. It forms a
        // ring around the swatch, and null checked counts as unchecked.
        if (item.checked == true) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
            }
            val strokeWidthPx: Int = Utils.dpToPx(holder.itemView.context, 2f)
            drawable.setStroke(strokeWidthPx, color)
            holder.badgeView.setImageDrawable(drawable)
            holder.badgeView.visibility = android.view.View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space, so a row keeps the same size when
            // its checked state changes.
            holder.badgeView.visibility = android.view.View.INVISIBLE
        }

        val adapter: ManualPaletteAdapter = this
        holder.itemView.setOnClickListener { view ->
            dispatchClick(adapter, item, position, view)
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<PaletteData>, currentList: MutableList<PaletteData>) {
        L.i("ManualPaletteAdapter", "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteViewHolder {
        // With a null root, the layout_ attributes on the inflated root are not applied against
        // the parent.
        val view: android.view.View = android.view.View.inflate(parent.context, R.layout.dialog_content_palette, null)
        return PaletteViewHolder(view)
    }
}
