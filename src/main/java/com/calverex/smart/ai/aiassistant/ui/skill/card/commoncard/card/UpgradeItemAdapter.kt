/*
 * Shows a single fixed row in a RecyclerView. onCreateViewHolder inflates the item layout, and the
 * holder looks up its three child views once. onBindViewHolder then fills that row with the
 * upgrade title in the theme text color. The adapter holds no data, so every bind produces the
 * same content.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R

class UpgradeItemAdapter() : RecyclerView.Adapter<UpgradeItemAdapter.UpgradeItemViewHolder>() {

    /**
     * Always exactly one row, whatever list this adapter is attached to.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: UpgradeItemViewHolder, position: Int) {
        // The position is ignored. The icon and arrow in the item layout are hidden so only the
        // title shows.
        holder.iconView.visibility = View.GONE
        holder.arrowView.visibility = View.GONE
        holder.nameView.text = holder.itemView.context.getString(R.string.upgrade_item_title)
        holder.nameView.setTextColor(holder.itemView.context.resources.getColor(com.calverex.smart.theme.R.color.theme_text_color))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_upgrade, parent, false)
        return UpgradeItemViewHolder(view)
    }

    class UpgradeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
        val arrowView: View = itemView.findViewById(R.id.ivArrow)
    }
}
