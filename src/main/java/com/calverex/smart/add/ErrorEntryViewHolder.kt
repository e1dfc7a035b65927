/*
 * Shows the error state of the add-entry list; the listener is set once in init, and each tap on
 * reset calls the view model's refreshTab.
 */
package com.calverex.smart.add

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R

class ErrorEntryViewHolder(
    itemView: View,
    private val viewModel: AddEntryViewModel,
) : RecyclerView.ViewHolder(itemView) {

    private val resetView: View = itemView.findViewById(R.id.reset)

    init {
        resetView.setOnClickListener {
            viewModel.refreshTab()
        }
    }
}
