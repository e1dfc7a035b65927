/*
 * Shows a two-part hint row: the prefix and suffix texts come from the bean on each bind. Tapping
 * the suffix calls onOidChanged(null) on the view model, and does nothing when no model was
 * passed.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomSpannableHintItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

internal class SpecialHintViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?): BaseViewHolder<RoomSpannableHintItemBean>(itemView, viewModel) {

    private val prefixTextView:TextView = itemView.findViewById(R.id.prefixView)

    private val suffixTextView:TextView = itemView.findViewById(R.id.suffixView)

    init {
        // The listener is set once at construction rather than in bindData, because the click does
        // not depend on the bound data.
        suffixTextView.setOnClickListener{ onSuffixClicked(viewModel, it) }
    }

    override fun bindData(data: RoomSpannableHintItemBean) {
        prefixTextView.text = data.prefix

        suffixTextView.text = data.suffix
    }

    private companion object {
        private fun onSuffixClicked(model: IRoomDevicesViewModel?, view: View) {
            model?.onOidChanged(null)
        }
    }
}
