/*
 * Shows one page of the buds card's quick widgets in a grid whose rows hold pagerChildCount cells.
 * The inner adapter made in init reads the holder's items list. onBind refills that list from the
 * page and then redraws the grid in full, so every bind replaces the grid's contents. Each cell
 * maps the widget's id to an icon and a name. It routes a tap by the edit mode fixed at
 * construction.
 */
package com.calverex.smart.home.adv.card.buds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.AiBudsQuickWidgetPageBean
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean.QuickWidget
import com.calverex.smart.home.adv.databinding.HomeAdvCardBudsItemBinding
import com.calverex.smart.home.adv.databinding.HomeAdvCardBudsPagerBinding

/**
 * One page of the AI buds card's quick widgets: a row of up to pagerChildCount entries, each its
 * icon and name. In edit mode a tap or long press goes to the card's own listeners (the card is
 * being arranged); otherwise a tap opens the widget.
 */
class AiThirdBudsQuickPagerVH(
    private val tag: String,
    itemView: View,
    private val editMode: Boolean,
    private val pagerChildCount: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
    private val quickClickBlock: (QuickWidget) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = HomeAdvCardBudsPagerBinding.bind(itemView)
    /**
     * Written by onBind and read by the inner adapter, whose item count is this list's size.
     */
    private val items = ArrayList<QuickWidget>()

    init {
        // GridLayoutManager rejects a span count below 1, so a pagerChildCount of 0 or less
        // becomes a single column.
        binding.rcv.layoutManager = GridLayoutManager(itemView.context, pagerChildCount.coerceAtLeast(1))
        binding.rcv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = HomeAdvCardBudsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // An empty holder; onBindViewHolder finds the cell's views again by binding
                // itemView each time.
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val widget = items[position]
                val item = HomeAdvCardBudsItemBinding.bind(holder.itemView)
                item.ivIcon.setImageResource(iconOf(widget.id))
                item.tvTxt.setText(nameOf(widget.id))
                // Listeners are set again on every bind, so each one captures the widget now at
                // this position rather than an earlier one.
                holder.itemView.setOnClickListener {
                    if (editMode) normalClickListener(it) else quickClickBlock(widget)
                }
                // A long press goes to the card's listener whether or not edit mode is on, and its
                // result tells whether the press was consumed.
                holder.itemView.setOnLongClickListener { normalLongClickListener(it) }
            }
        }
    }

    fun onBind(page: AiBudsQuickWidgetPageBean) {
        items.clear()
        // A null page leaves the grid empty.
        page.page?.let { items.addAll(it) }
        binding.rcv.adapter?.notifyDataSetChanged()
    }

    /**
     * Any id other than the three named ones, null included, gets the last icon; nameOf falls back
     * to its last name in the same way.
     */
    private fun iconOf(id: String?) = when (id) {
        QuickWidget.LIVE_RECORDING -> R.drawable.ic_home_adv_ai_third_buds_record
        QuickWidget.FACE_TO_FACE_TRANSLATION -> R.drawable.ic_home_adv_ai_third_buds_translate
        QuickWidget.TRANSCRIPTION -> R.drawable.ic_home_adv_ai_note_transcription
        else -> R.drawable.ic_home_adv_ai_third_buds_si
    }

    private fun nameOf(id: String?) = when (id) {
        QuickWidget.LIVE_RECORDING -> R.string.diyhome_adv_card_ai_buds_living_record
        QuickWidget.FACE_TO_FACE_TRANSLATION -> R.string.diyhome_adv_card_ai_buds_face_to_face
        QuickWidget.TRANSCRIPTION -> R.string.diyhome_adv_card_ai_buds_realtime_record
        else -> R.string.diyhome_adv_card_ai_buds_transcription
    }
}
