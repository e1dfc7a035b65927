/*
 * Shows a RecyclerView list of scene icons built from IconData items, which ListAdapter diffs with
 * IconDiff.diffCallback whenever a new list is submitted. Each bound row loads the item's image
 * URI, tints it, and shows its container only for checked items. Row clicks go through the
 * companion dispatchClick to the optional OnIconClickListener, with the item's URI and the
 * position the row was bound at.
 */
package com.calverex.smart.scene.construct.extension

import android.graphics.PorterDuff
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.construct.R
import com.calverex.smart.theme.ThingTheme

class ManualIconAdapter(private val listener: OnIconClickListener?) : ListAdapter<IconData, IconViewHolder>(IconDiff.diffCallback) {

    companion object {
        /**
         * Does nothing when no listener was given; only the URI and position are passed on, and
         * the clicked view is ignored.
         */
        private fun dispatchClick(adapter: ManualIconAdapter, data: IconData, position: Int, view: android.view.View) {
            adapter.listener?.onIconClick(data.imageUri, position)
        }
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = getItem(position)
        val imagePath: String = item.imageUri
        holder.iconView.setImageURI(imagePath)
        // SRC_IN keeps the icon's shape from its alpha but replaces all of its colors with the
        // theme color.
        holder.iconView.setColorFilter(ThingTheme.B4().n3, PorterDuff.Mode.SRC_IN)

        // checked is nullable, so null is handled like false and the container is hidden.
        if (item.checked == true) {
            holder.container.visibility = android.view.View.VISIBLE
        } else {
            holder.container.visibility = android.view.View.GONE
        }

        val adapter: ManualIconAdapter = this
        holder.itemView.setOnClickListener { view ->
            dispatchClick(adapter, item, position, view)
        }
    }

    /**
     * Changes no state; it only passes the old and new list sizes to L.i.
     */
    override fun onCurrentListChanged(previousList: MutableList<IconData>, currentList: MutableList<IconData>) {
        L.i("ManualIconAdapter", "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        // With a null root, the layout_ attributes on the inflated root are not applied against
        // the parent.
        val view: android.view.View = android.view.View.inflate(parent.context, R.layout.dialog_content_choose_icon, null)
        return IconViewHolder(view)
    }
}
