/*
 * Lists IItemMenu entries in a popup as text rows, each colored by its own tint and wired to its
 * own click action.
 */
package com.calverex.smart.home.adv.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R

/**
 * mOptions is public; assigning it directly does not notify the list, while setOptions does.
 */
class CommonPopupAdapter(var popup: PopupWindow, var mOptions: List<IItemMenu> = listOf()) :
    RecyclerView.Adapter<CommonPopupAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return mOptions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mOptions[position].let { op ->
            holder.mTvOption.text = op.getTitle()
            holder.mTvOption.setTextColor(op.getTitleTintColor())
            // The listener is on the text view, so clicks are caught there rather than on the
            // whole row.
            holder.mTvOption.setOnClickListener {
                // The popup is dismissed first, and only then does the item's own listener receive
                // the clicked view.
                popup.dismiss()
                op.getClickListener().onClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val commonView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_menu_common_popover_item, parent, false)

        return ViewHolder(commonView)
    }

    fun setOptions(options: List<IItemMenu>) {
        this.mOptions = options
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvOption: TextView = itemView.findViewById(R.id.tv_option)!!
    }
}
