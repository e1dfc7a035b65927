/*
 * Shows a list of families in which only the selected row shows a check icon. Tapping a row moves
 * the selection and passes the chosen item to the click listener. After the first bind, a row is
 * measured once and the RecyclerView's height is set to five rows. updateFamilies replaces the
 * list and the selected index together.
 */
package com.calverex.smart.privacy.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.R
import com.calverex.smart.databinding.FamilyOpenMenuItemBinding
import com.calverex.smart.privacy.setting.bean.FamilySelectUIBean

/**
 * @Description: Family list adapter
 */
class FamilyListAdapter(private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<FamilyListAdapter.FamilyListViewHolder>() {

    private var families: List<FamilySelectUIBean> = emptyList()
    private var itemClickListener: ((FamilySelectUIBean) -> Unit)? = null
    /**
     * Index into families whose isSelect flag is cleared on the next click, so it must stay within
     * the current list's range.
     */
    private var selectedPosition = 0
    /**
     * Zero means no row has been measured yet; onBindViewHolder uses this to decide whether to
     * schedule a measurement.
     */
    private var itemHeight = 0

    /**
     * Clears the old flag, sets the new one and rebinds every row so only one check icon shows,
     * then calls the listener with the newly selected item.
     */
    private fun handleItemClick(holder: FamilyListViewHolder, itemView: View) {
        families[selectedPosition].isSelect = false
        val position = holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return
        selectedPosition = position
        families[position].isSelect = true
        notifyDataSetChanged()
        itemClickListener?.invoke(families[position])
    }

    // Limits the list to five rows once the first item has been measured
    private fun adjustListHeight(holder: RecyclerView.ViewHolder) {
        itemHeight = holder.itemView.height
        recyclerView.layoutParams.apply {
            // For example, a 48 px row gives 240 px; this height is set even when there are fewer
            // than five families. Reassigning layoutParams makes the view lay out again.
            height = itemHeight * 5
            recyclerView.layoutParams = this
        }
    }

    override fun getItemCount(): Int = families.size

    override fun onBindViewHolder(holder: FamilyListViewHolder, position: Int) {
        holder.bind(families[position])
        // The handler reads holder.adapterPosition at click time, so it follows the row's current
        // position rather than the position it was bound at.
        holder.itemView.setOnClickListener { view ->
            handleItemClick(holder, view)
        }

        if (itemHeight == 0) {
            // post runs after the row has been laid out, so its height is known by then. Several
            // rows can queue a post before the first one runs, and each sets the same height.
            holder.itemView.post {
                adjustListHeight(holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyListViewHolder {
        val binding = FamilyOpenMenuItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FamilyListViewHolder(binding)
    }

    /**
     * Update the family list data
     * @param list New family list collection
     */
    fun updateFamilies(list: List<FamilySelectUIBean>, selectedPosition: Int) {
        // Stores the caller's list without copying it; selectedPosition should index into this
        // list.
        families = list
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    /**
     * Set the item click listener
     * @param onItemClickListener Callback when the user selects an item
     */
    fun setOnItemClickListener(onItemClickListener: ((FamilySelectUIBean) -> Unit)?) {
        itemClickListener = onItemClickListener
    }

    class FamilyListViewHolder(
        private val binding: FamilyOpenMenuItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: FamilySelectUIBean) {
            binding.menuTitle.text = data.familyName
            binding.menuIcon.setImageResource(R.drawable.ic_family_selected)
            // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
            // selected.
            binding.menuIcon.visibility = if (data.isSelect) View.VISIBLE else View.INVISIBLE
        }
    }
}
