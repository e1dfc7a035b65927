/*
 * Shows the empty state of the add-entry list, and sends taps on its reset control to the view
 * model's onFilterClick.
 */
package com.calverex.smart.add

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean

class EmptyEntryViewHolder(
    itemView: View,
    private val viewModel: AddEntryViewModel,
) : RecyclerView.ViewHolder(itemView) {

    private val resetView: View = itemView.findViewById(R.id.reset)

    private val hintView: TextView = itemView.findViewById(R.id.hint)

    init {
        resetView.setOnClickListener {
            viewModel.onFilterClick()
        }
    }

    fun bind(data: EmptyAddEntryBean) {
        hintView.text = data.hint
        // GONE rather than INVISIBLE, so the reset control takes no space when isFilter is false.
        resetView.visibility = if (data.isFilter) View.VISIBLE else View.GONE
    }
}
