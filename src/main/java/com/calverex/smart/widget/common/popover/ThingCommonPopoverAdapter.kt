/*
 * Binds a list of popover options into RecyclerView rows, each with an optional icon and a name,
 * and passes row clicks to a listener along with the row position and name. setOptions replaces
 * the list and refreshes every row. setIconVisible changes a flag that binding reads and refreshes
 * rows only when options exist. Label icons can also override a row's text size, color and weight.
 */
package com.calverex.smart.widget.common.popover

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.IThingCommonPopoverOptionLabelIcon
import com.calverex.smart.widget.common.popover.option.text.IThingCommonPopoverOptionLabelTextIcon

internal class ThingCommonPopoverAdapter : RecyclerView.Adapter<ThingCommonPopoverAdapter.ThingCommonPopoverViewHolder>() {

    /**
     * Rows are read from this list by position while binding.
     */
    private var options: List<ThingCommonPopoverOption> = emptyList()

    private var itemListener: IThingCommonPopoverItemListener? = null

    /**
     * Defaults to true. Even when true, a row's icon stays hidden if its option has no drawable.
     */
    private var iconVisible: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThingCommonPopoverViewHolder = ThingCommonPopoverViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thing_common_popover_item, parent, false)
    )

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: ThingCommonPopoverViewHolder, position: Int) {
        val popoverOption = options[position]
        val icon = popoverOption.icon

        // A null icon or drawable leaves the image view's previous drawable in place, and the
        // visibility check below hides it instead.
        var drawableNullableIcon: Drawable? = icon?.drawable
        if (null != drawableNullableIcon) {
            holder.ivIcon.setImageDrawable(drawableNullableIcon)
        }
        holder.ivIcon.visibility = if (iconVisible) View.VISIBLE else View.GONE
        // the icon is only shown when it is enabled and has a drawable
        holder.ivIcon.visibility = if (iconVisible && null != drawableNullableIcon) View.VISIBLE else View.GONE

        // Only label icons restyle the row. A non-null getLabelTextSize() sets the text size in pixels, and a
        // non-null getLabelColor() tints both the text and the icon.
        if (icon is IThingCommonPopoverOptionLabelIcon) {
            icon.getLabelTextSize()?.let {
                holder.mTvOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }

            icon.getLabelColor()?.let {
                holder.mTvOption.setTextColor(it)
                holder.ivIcon.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            }

            // Label icons that are not text icons give null here, which falls to the empty branch
            // and leaves the typeface as it was.
            when ((icon as? IThingCommonPopoverOptionLabelTextIcon)?.isLabelBold()) {
                true -> {
                    // Passing the current typeface keeps its family and changes only the style.
                    holder.mTvOption.setTypeface(holder.mTvOption.typeface, Typeface.BOLD)
                }
                false -> {
                    holder.mTvOption.setTypeface(holder.mTvOption.typeface, Typeface.NORMAL)
                }
                else -> {
                }
            }
        }

        holder.mTvOption.text = popoverOption.name

        holder.itemView.setOnClickListener {
            // The position captured at bind time is passed on, not re-read at click time.
            onOptionClicked(position, popoverOption, it)
        }
    }

    private fun onOptionClicked(position: Int, popoverOption: ThingCommonPopoverOption, view: View) {
        // With no listener the click is ignored. A null name is reported as an empty string.
        itemListener?.onItemClick(position, popoverOption.name ?: "")
    }

    fun setItemListener(listener: IThingCommonPopoverItemListener?) {
        this.itemListener = listener
    }

    fun setIconVisible(isShow: Boolean) {
        this.iconVisible = isShow
        // With no rows there is nothing to redraw, so the refresh is skipped, and the flag still
        // applies to later binds.
        if (options.isEmpty()) return
        notifyDataSetChanged()
    }

    fun setOptions(options: List<ThingCommonPopoverOption>) {
        this.options = options
        notifyDataSetChanged()
    }

    inner class ThingCommonPopoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! makes construction throw if the inflated item layout lacks this id.
         */
        val ivIcon: ThingImageView = itemView.findViewById<ThingImageView>(R.id.iv_icon)!!

        val mTvOption: TextView = itemView.findViewById<TextView>(R.id.tv_option)!!
    }
}
