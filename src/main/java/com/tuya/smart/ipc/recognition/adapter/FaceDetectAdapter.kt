/*
 * Shows detected faces with their names and images and supports a multi-select edit mode. Items
 * come from a mutable list held by reference, so setData, removeItem and the selection calls
 * change the caller's list. Selection state lives in each item's isSelected flag. Binding chooses
 * plain or AES image loading from the item's extra JSON. Taps either open an item in normal mode
 * or toggle its selection and report the new selected count. selectAll, deselectAll and exitEdit
 * set the mode and the flags together and rebind every row.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.drawee.view.DecryptImageView
import unnamed.FaceDetectItem
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.StringRes5

class FaceDetectAdapter(
    private val context: Context,
    private var list: MutableList<FaceDetectItem>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<FaceDetectAdapter.ItemViewHolder>() {
    private var mode = MODE_NORMAL

    interface OnClickListener {
        fun onItemClick(v: View, total: Int, isSelected: Boolean, pos: Int)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(IdRes2.tv_face_item)
        val undeterminedIcon: ImageView = itemView.findViewById(IdRes2.iv_face_item_undetermined)
        val selectedIcon: ImageView = itemView.findViewById(IdRes2.iv_face_item_selected)
        val image: DecryptImageView = itemView.findViewById(IdRes2.iv_face_item_aver)

    }

    override fun getItemCount(): Int = list.size

    /**
     * Returns the live list, not a copy, so later changes made through the adapter show through.
     */
    fun getItems(): List<FaceDetectItem> = list

    fun setData(list: MutableList<FaceDetectItem>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position is caught and printed, leaving the list unchanged.
     */
    fun updateName(position: Int, newName: String?) {
        try {
            list.get(position).name = newName
            notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not notify the adapter, so the caller has to send the matching notify call or the
     * RecyclerView will show stale rows.
     */
    fun removeItem(position: Int) {
        try {
            list.removeAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSelectedItems(): List<FaceDetectItem> = list.filter { it.isSelected }

    fun getMode(): Int {
        return mode
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Returns the new selected count, which equals the list size because every item is now
     * flagged.
     */
    fun selectAll(): Int {
        mode = MODE_SEL_ALL
        for (i in list.indices) {
            list[i].isSelected = true
        }
        notifyDataSetChanged()
        return list.size
    }

    fun deselectAll() {
        mode = MODE_SEL_NONE
        for (i in list.indices) {
            list[i].isSelected = false
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int {
        var count = 0
        for (fi in list) {
            if (fi.isSelected) count++
        }
        return count
    }

    fun exitEdit() {
        mode = MODE_NORMAL
        for (i in list.indices) {
            list[i].isSelected = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, pos: Int) {
        holder.nameText.text =
            if (TextUtils.isEmpty(list.get(pos).name)) context.getString(StringRes5.ipc_ai_fr_list_person_unnamed) else list.get(
                pos
            ).name
        var key: String? = null
        // Assumes extra holds a JSONObject; a non-null "key" entry switches loading to decryption.
        var obj: JSONObject = list[pos].extra as JSONObject
        if (obj.get("key") != null) {
            key = obj.get("key").toString()
        }
        // Load image
        if (key == null) {
            try {
                holder.image.setImageURI(list[pos].imagePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The key string's UTF-8 bytes serve as the AES key for the image at imagePath.
            holder.image.loadAesImage(list[pos].imagePath, key.toByteArray())
        }
        if (mode != MODE_NORMAL) {
            if (list[pos].isSelected) {
                holder.undeterminedIcon.visibility = View.GONE
                holder.selectedIcon.visibility = View.VISIBLE
            } else {
                holder.undeterminedIcon.visibility = View.VISIBLE
                holder.selectedIcon.visibility = View.GONE
            }
        } else {
            holder.undeterminedIcon.visibility = View.GONE
            holder.selectedIcon.visibility = View.GONE
        }
        holder.image.tag = list[pos]
        holder.image.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // Reads the holder's current position rather than the bound one, so taps after
            // insertions or removals act on the right item. A holder no longer in the adapter
            // ignores the tap.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (getMode() == MODE_NORMAL) listener.onItemClick(
                v,
                getSelectedCount(),
                false,
                pos
            ) else {
                // Icons are set to the opposite of the current flag before it flips, so the row
                // matches the new state without a rebind. The count passed to the listener
                // includes this change.
                if (list[pos].isSelected) {
                    holder.undeterminedIcon.visibility = View.VISIBLE
                    holder.selectedIcon.visibility = View.GONE
                } else {
                    holder.undeterminedIcon.visibility = View.GONE
                    holder.selectedIcon.visibility = View.VISIBLE
                }
                list[pos].isSelected = !list[pos].isSelected
                listener.onItemClick(v, getSelectedCount(), true, pos)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(LayoutRes4.camera_new_recycler_item_face, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * selectAll and deselectAll set the two selection values, but binding only tells normal mode
     * apart from the other two.
     */
    companion object {
        const val MODE_NORMAL = 101
        const val MODE_SEL_ALL = 103
        const val MODE_SEL_NONE = 102
    }
}
