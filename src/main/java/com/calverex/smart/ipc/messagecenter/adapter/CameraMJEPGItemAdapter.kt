/*
 * Shows a list of MJPEGInfoItemBean entries as thumbnails that Fresco loads from local file paths,
 * and keeps at most one entry selected. A tap on a thumbnail calls selectItem, which clears every
 * flag, marks the tapped bean and notifies the old and new positions with "deSelected" and
 * "selected" payloads. The payload bind animates the card's scale and a mask's alpha, while a full
 * bind sets the same end state without animation. Notifications use each bean's index field as the
 * adapter position, so index must match the bean's place in the list given to setItems.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraMJEPGItemAdapter(private val context: Context) : RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    private val items: ArrayList<MJPEGInfoItemBean> = ArrayList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Resets the pivot to bottom-center after every layout, so that scaling grows upward
            // from the bottom edge; width and height are zero before the first layout.
            itemView.findViewById<View>(R.id.P1).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                v.pivotY = v.height.toFloat()
                v.pivotX = v.width.toFloat() / 2
            }
        }

        fun bind(itemBean: MJPEGInfoItemBean) {

            val itemImage: SimpleDraweeView = itemView.findViewById(R.id.Y4)
            val item: CardView = itemView.findViewById(R.id.P1)

            val imageUri: Uri = Uri.fromFile(File(itemBean.filePath))
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUri)
                .build()
            itemImage.controller = controller

            (itemImage.hierarchy as GenericDraweeHierarchy).actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER

            // The mask is fully opaque only on the selected item.
            itemView.findViewById<View>(R.id.Xb).alpha = if (itemBean.isSelected) 1f else 0f

            // The pivot is set again here because a recycled view may already be laid out and the
            // layout listener will not fire.
            item.pivotY = item.height.toFloat()
            item.pivotX = item.width.toFloat() / 2
            // 1.14 matches the payload animation's target, so a full rebind and an animation end
            // in the same size.
            item.scaleX = if (itemBean.isSelected) 1.14f else 1.0f
            item.scaleY = if (itemBean.isSelected) 1.14f else 1.0f
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.R0, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemBean = items[position]
        holder.bind(itemBean)
        // The listener is reattached on each full bind so that it captures the bean now bound to
        // this holder.
        holder.itemView.findViewById<SimpleDraweeView>(R.id.Y4).setOnClickListener {
            selectItem(itemBean)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, super calls the two-argument bind and the item is rebuilt fully.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = holder.itemView.findViewById<CardView>(R.id.P1)
            val mask = holder.itemView.findViewById<View>(R.id.Xb)
            // Only the first payload is examined; selectItem sends one string per notification.
            val state = payloads[0]
            if (state == "selected") {
                item.pivotY = item.height.toFloat()
                item.pivotX = item.width.toFloat() / 2
                item.animate().setDuration(200L).scaleY(1.14f).scaleX(1.14f).start()
                mask.animate().setDuration(200L).alpha(1f).start()
            } else if (state == "deSelected") {
                item.pivotY = item.height.toFloat()
                item.pivotX = item.width.toFloat() / 2
                item.animate().setDuration(200L).scaleY(1.0f).scaleX(1.0f)
                mask.animate().setDuration(200L).alpha(0f).start()
            }
        }
    }

    fun selectItem(item: MJPEGInfoItemBean?) {
        // Tapping the item that is already selected does nothing and does not call the listener
        // again. A null item still clears the current selection.
        if (item?.isSelected == true) return

        // Looked up before the flags are cleared, because afterwards it could not be found.
        val lastSelectedItem: MJPEGInfoItemBean? = items.find { it.isSelected }

        items.forEach { it.isSelected = false }
        // Notifies at the bean's index field, not at a position found in the list.
        lastSelectedItem?.let { notifyItemChanged(it.index, "deSelected") }
        item?.let {
            it.isSelected = true
            notifyItemChanged(it.index, "selected")
            itemClickListener?.onItemClick(it)
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? = if (items.isEmpty()) null else items.find { it.isSelected }

    /**
     * Returns the adapter's own backing list rather than a copy.
     */
    fun getItems(): List<MJPEGInfoItemBean> = items

    fun setItems(items: List<MJPEGInfoItemBean>?) {
        // Null leaves the current items in place, while an empty list clears them.
        if (items == null) return
        this.items.clear()
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not change what the adapter holds.
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: MJPEGInfoItemBean)
    }

}
