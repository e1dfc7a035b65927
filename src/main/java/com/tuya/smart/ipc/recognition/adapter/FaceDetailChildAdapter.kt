package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import unnamed.FaceImageLoader
import unnamed.IdRes2
import unnamed.LayoutRes4

/**
 * Selection flags are written straight into the caller's beans, so the selection outlives this
 * adapter.
 */
class FaceDetailChildAdapter(
    private val context: Context,
    private val list: List<FaceRecordAllBean>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<FaceDetailChildAdapter.ItemViewHolder>() {
    private var mode = MODE_NORMAL

    interface OnClickListener {
        fun onItemClick(v: View, position: Int)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: DecryptImageView
        val dateText: TextView
        val undeterminedIcon: ImageView
        val selectedIcon: ImageView

        init {
            image = itemView.findViewById(IdRes2.iv_face_item_aver)
            dateText = itemView.findViewById(IdRes2.tv_date)
            undeterminedIcon = itemView.findViewById(IdRes2.iv_face_item_undetermined)
            selectedIcon = itemView.findViewById(IdRes2.iv_face_item_selected)
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * The modes cycle NORMAL → SEL_NONE → SEL_ALL → SEL_NONE. Leaving NORMAL keeps the existing
     * isSelect flags. Only the two select modes rewrite every item.
     */
    fun toggleSelectMode() {
        when (mode) {
            MODE_NORMAL -> {
                mode = MODE_SEL_NONE
            }
            MODE_SEL_ALL -> {
                mode = MODE_SEL_NONE
                // Unselect all items
                for (i in list.indices) {
                    list[i].isSelect = false
                }
            }
            MODE_SEL_NONE -> {
                mode = MODE_SEL_ALL
                // Select all items
                for (i in list.indices) {
                    list[i].isSelect = true
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * This does not refresh the views, so the new mode shows only after the caller notifies or the
     * items rebind.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun clearSelection() {
        mode = MODE_NORMAL
        for (i in list.indices) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    private fun showSelected(b: ItemViewHolder) {
        b.undeterminedIcon.visibility = View.GONE
        b.selectedIcon.visibility = View.VISIBLE
    }

    private fun showUnselected(b: ItemViewHolder) {
        b.undeterminedIcon.visibility = View.VISIBLE
        b.selectedIcon.visibility = View.GONE
    }

    override fun onBindViewHolder(holder: ItemViewHolder, pos: Int) {
        FaceImageLoader.loadImage(list[pos].encryption, list[pos].facePath, holder.image)
        // Only the part of the formatted time from index 11 on is shown. A shorter string throws.
        holder.dateText.text = FaceImageLoader.formatTime(list[pos].createTime).substring(11)
        // pos is the position at bind time. A click flips one item without changing mode, so the
        // mode can read SEL_ALL while some items are unselected.
        holder.image.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            if (mode != MODE_NORMAL) {
                if (list[pos].isSelect) {
                    // Unselect
                    showUnselected(holder)
                    list[pos].isSelect = false
                } else {
                    // Select
                    showSelected(holder)
                    list[pos].isSelect = true
                }
            }
            // The listener is called in every mode, after the flag has been flipped.
            listener.onItemClick(v, pos)
        }
        holder.image.tag = list[pos]
        if (mode == MODE_NORMAL) {
            holder.undeterminedIcon.visibility = View.GONE
            holder.selectedIcon.visibility = View.GONE
        } else {
            if (list[pos].isSelect) {
                showSelected(holder)
            } else {
                showUnselected(holder)
            }
        }
    }

    override fun onCreateViewHolder(p0: ViewGroup, vt: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(LayoutRes4.camera_new_face_detail_item, p0, false)
        return ItemViewHolder(view)
    }

    companion object {
        const val MODE_NORMAL = 101
        const val MODE_SEL_ALL = 102
        const val MODE_SEL_NONE = 103
    }
}
