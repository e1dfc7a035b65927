/*
 * Shows a list of PopoverOption rows in a RecyclerView, each with an optional icon, a name, a
 * pixel text size and a text color, and reports a row click to the listener as its position and
 * name. setOptions supplies the rows and refreshes the whole list, and setIconVisible switches
 * icons for all rows. Each option's viewType picks the layout in onCreateViewHolder, while both
 * holder kinds are bound the same way because the multiple holder extends the common one.
 */
package com.calverex.smart.home.adv.pop

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R

/**
 * The viewType value that selects the multiple-item layout; any other value gets the common
 * layout.
 */
private const val VIEW_TYPE_FOR_MULTIPLE = 1

class ThingCommonPopoverAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOptions: List<PopoverOption> = listOf()
    private var mCommonPopoverListener: IThingCommonPopoverItemListener? = null
    /**
     * Writing this directly affects only rows bound later; setIconVisible also refreshes the rows
     * already shown.
     */
    var isShowCpIcon: Boolean = true
    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun getItemViewType(position: Int): Int {
        return mOptions[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types are left unbound; both holders this adapter creates pass this
        // check.
        if (holder !is ThingCommonPopoverViewHolder) return
        mOptions[position].let { op ->
            op.icon?.takeIf { isShowCpIcon }?.run {
                holder.mIcon.setImageDrawable(op.icon)
                holder.mIcon.visibility = View.VISIBLE
            } ?: kotlin.run {
                holder.mIcon.visibility = View.GONE
            }
            holder.mTvOption.text = op.name
            // textSize is applied as raw pixels, not sp.
            holder.mTvOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, op.textSize)
            holder.mTvOption.setTextColor(op.textColor)
            holder.itemView.setOnClickListener {
                // A null name is reported as an empty string.
                mCommonPopoverListener?.onItemClick(
                    position,
                    op.name ?: ""
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: ThingCommonPopoverViewHolder
        when (viewType) {
            VIEW_TYPE_FOR_MULTIPLE -> {
                val multipleView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_menu_muli_popover_item, parent, false)
                // Rows fill the list's width, whatever width the layout file declares.
                multipleView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewHolder = ThingMuliPopoverViewHolder(multipleView)
            }

            else -> {
                val commonView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_menu_common_popover_item, parent, false)
                commonView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewHolder = ThingCommonPopoverViewHolder(commonView)
            }
        }
        return viewHolder
    }

    fun setIconVisible(isShow: Boolean) {
        isShowCpIcon = isShow
        // With no rows there is nothing to redraw.
        if (mOptions.isEmpty()) return
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: IThingCommonPopoverItemListener?) {
        this.mCommonPopoverListener = listener
    }

    fun setOptions(options: List<PopoverOption>) {
        this.mOptions = options
        notifyDataSetChanged()
    }

    open inner class ThingCommonPopoverViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mTvOption: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
        val mIcon: ImageView = itemView.findViewById<ImageView>(R.id.icon1)!!
    }

    inner class ThingMuliPopoverViewHolder(itemView: View) :
        ThingCommonPopoverViewHolder(itemView)
}
