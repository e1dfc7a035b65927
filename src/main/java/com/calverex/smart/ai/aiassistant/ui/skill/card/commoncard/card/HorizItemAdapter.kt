/*
 * Shows exactly one clickable row built from a HorizBean: an optional icon, a title, and a click
 * that opens the bean's link. Before routing, the click passes through requireHomeOrRole with the
 * bean's homeId and homeRelate. RouterUtils.route is called only from inside that check's
 * callback.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.extension.requireHomeOrRole
import com.calverex.smart.ai.aiassistant.ui.skill.bean.HorizBean
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.utils.RouterUtils

class HorizItemAdapter(
    private val horizBean: HorizBean
) : RecyclerView.Adapter<HorizItemAdapter.HorizItemViewHolder>() {

    /**
     * The card always has exactly one row, whatever the bean holds.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HorizItemViewHolder, position: Int) {
        holder.bind(horizBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_horiz_click, parent, false)
        return HorizItemViewHolder(view)
    }

    class HorizItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.tvName)
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.ivIcon)

        fun bind(horizBean: HorizBean) {
            // 设置图标
            if (horizBean.icon.isNullOrEmpty()) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(horizBean.icon)
                    .into(iconView)
            }

            // 设置标题
            titleView.text = horizBean.title

            // 设置点击事件
            itemView.setOnClickListener {
                // The role check is turned off here, so only the home condition is checked before
                // routing. A null link is passed on as an empty string.
                requireHomeOrRole(itemView.context, horizBean.homeId, horizBean.homeRelate, isCheckRole = false) {
                    RouterUtils.route(
                        context = itemView.context,
                        linkType = horizBean.linkType,
                        link = horizBean.link ?: ""
                    )
                }
            }
        }
    }
}
