/*
 * Shows the flattened ITextBean rows from RoomManagerPopView in a RecyclerView. RoomTagTextBean
 * headers use view type 0 and a tag layout, and every other row uses type 1 and a room layout.
 * update replaces all rows at once, and both row kinds report taps to the single listener set
 * through setItemRoomClickListener.
 */
package com.calverex.smart.home.adv.pop

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.getResourceDimen

class RoomTagListPopoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var roomNameList = ArrayList<ITextBean>()
    private var itemClickListener: RoomListItemClickListener? = null

    override fun getItemCount(): Int = roomNameList.size

    /**
     * Type 0 is for tag headers and 1 for everything else, and onCreateViewHolder must use the
     * same mapping.
     */
    override fun getItemViewType(position: Int): Int {
        val tag = roomNameList[position]
        return if (tag is RoomTagTextBean) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomTagNameTextViewHolder) {
            holder.updateTextName(roomNameList[position].name)
            // Headers are clickable too, and they send their RoomTagTextBean to the same listener
            // as rooms.
            holder.itemView.setOnClickListener {
                itemClickListener?.run {
                    onItemClick(roomNameList[position])
                }
            }
        } else if (holder is RoomNameTextViewHolder) {
            holder.updateTextName(
                roomNameList[position].name,
                roomNameList[position].isGroup
            )
            holder.updateDevCounts(roomNameList[position].devCounts)
            holder.itemView.setOnClickListener {
                itemClickListener?.run {
                    onItemClick(roomNameList[position])
                }
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (viewType == 0) {
        RoomTagNameTextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_popview_room_managment_tag_item, parent, false
            )
        )
    } else {
        RoomNameTextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_popview_room_managment_room_item, parent, false
            )
        )
    }

    fun setItemRoomClickListener(click: RoomListItemClickListener) {
        this.itemClickListener = click
    }

    /**
     * This only changes the backing list and sends no change notification to the RecyclerView.
     */
    fun update(list: ArrayList<ITextBean>) {
        this.roomNameList.clear()
        this.roomNameList.addAll(list)
    }

    class RoomTagNameTextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if the inflated layout has no tv_option.
         */
        private val mTvOption: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
        fun updateTextName(name: String) {
            mTvOption.run {
                this.text = name
            }
        }

    }

    class RoomNameTextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val mTvOption: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
        private val mTvDevCounts: TextView = itemView.findViewById<TextView>(R.id.tv_device_counts)!!

        @SuppressLint("ResourceType")
        fun updateTextName(name: String, isGroup: Boolean) {
            mTvOption.run {
                this.text = name
                typeface = Typeface.defaultFromStyle(if (isGroup) Typeface.NORMAL else Typeface.BOLD)
                setPadding(
                    getResourceDimen(if (isGroup) com.calverex.smart.theme.R.dimen.u else com.calverex.smart.theme.R.dimen.r),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }

        }

        /**
         * Shows the raw count as text, with no plural handling or cap.
         */
        fun updateDevCounts(devCounts: Int) {
            mTvDevCounts.run {
                text = "$devCounts"
            }
        }

    }
}
