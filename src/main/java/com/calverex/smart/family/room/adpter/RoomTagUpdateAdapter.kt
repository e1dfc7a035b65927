/*
 * Shows room tags as a single-choice list, with one extra "add tag" row at the end in pro mode.
 * updateTags replaces the list and the selected id together. Tapping a tag row moves the selection
 * and rebinds every row, so only the matching row shows its check image; getSelectedTagId reads
 * the choice back. The position equal to the tag count becomes view type 1, which
 * onCreateViewHolder turns into the add row, whose tap goes to the listener. Pro mode is read
 * once, and a null result counts as not pro.
 */
package com.calverex.smart.family.room.adpter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomTagUpdateAdapter(
    private val listener: RoomTagUpdateAddTagListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the adapter's own copy of the list; only updateTags fills it.
     */
    private val roomTagList = arrayListOf<RoomGroupBean>()
    /**
     * Id of the tag showing the check image; it stays 0 until updateTags sets it.
     */
    private var selectTagId: Long = 0

    /**
     * Looked up only on first access, and null when the service cannot be found.
     */
    val isProMode: Boolean? by lazy {
        serviceOf(AbsWholeHouseService::class)?.isWholeHouseProMode()
    }

    private fun handleTagClick(tag: RoomGroupBean, view: View) {
        // Tapping the tag that is already selected does nothing; any other tap rebinds every row
        // so the old mark hides and the new one shows.
        if (selectTagId != tag.roomGroupId) {
            selectTagId = tag.roomGroupId
            notifyDataSetChanged()
        }
    }

    private fun handleAddTagClick(view: View) {
        listener.onAddTagClicked()
    }

    // In pro mode a trailing "add tag" item follows the tags
    override fun getItemCount(): Int {
        return if (isProMode == true) roomTagList.size + 1 else roomTagList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 tags, positions 0 to 2 are tags and position 3 is the add row; that position only
        // exists when getItemCount added the extra row.
        return if (position == roomTagList.size) {
            1
        } else {
            0
        }
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextV: TextView = itemView.findViewById<TextView>(R.id.tvTagName)!!
        val selectImgV: ImageView = itemView.findViewById<ImageView>(R.id.imvTag)!!
    }

    inner class AddTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagTextV: TextView = itemView.findViewById<TextView>(R.id.tvAddTag)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagViewHolder) {
            val item = roomTagList[position]
            // A null or empty name falls back to the default tag name string.
            holder.nameTextV.text = if (TextUtils.isEmpty(item.roomGroupName)) {
                holder.nameTextV.context.getString(R.string.room_tag_default_name)
            } else {
                item.roomGroupName
            }
            if (selectTagId == item.roomGroupId) {
                holder.selectImgV.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the image's space in the layout.
                holder.selectImgV.visibility = View.INVISIBLE
            }
            holder.itemView.apply {
                setOnClickListener { handleTagClick(item, it) }
            }
            holder.itemView.apply {
                // The corners follow position among the tags only, with the add row left out: one
                // tag rounds all corners. With 3 tags, 0 gets the top shape, 1 the plain color and
                // 2 the bottom shape.
                if (roomTagList.size == 1) {
                    setBackgroundResource(com.calverex.smart.family.main.view.R.drawable.bg_item_round_all)
                } else if (position == 0) {
                    setBackgroundResource(R.drawable.bg_item_round_top)
                } else if (position == roomTagList.size - 1) {
                    setBackgroundResource(com.calverex.smart.family.main.view.R.drawable.bg_item_round_bottom)
                } else {
                    setBackgroundResource(com.calverex.smart.theme.R.color.item_background)
                }
            }
        } else if (holder is AddTagViewHolder) {
            holder.tagTextV.apply {
                // In the add row only the text view listens for taps.
                setOnClickListener(::handleAddTagClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TagViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_room_tag_update,
                    parent,
                    false
                )
            )
        } else {
            AddTagViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_room_tag_add,
                    parent,
                    false
                )
            )
        }
    }

    fun getSelectedTagId() = selectTagId

    /**
     * The given id need not match any tag; if it does not, no row shows the check image.
     */
    fun updateTags(selectedTagId: Long, tags: ArrayList<RoomGroupBean>) {
        selectTagId = selectedTagId
        roomTagList.clear()
        roomTagList.addAll(tags)
        notifyDataSetChanged()
    }
}
