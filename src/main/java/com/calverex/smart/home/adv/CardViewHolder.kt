/*
 * A RecyclerView holder that passes binding and visibility changes to an optional ViewController;
 * with a null controller both do nothing.
 */
package com.calverex.smart.home.adv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.space.api.listener.IItemViewVisibleListener

class CardViewHolder(private val controller: ViewController?, view: View) :
    RecyclerView.ViewHolder(view),
    IItemViewVisibleListener {
        
    fun bind(position: Int, data: HomeCardData, payloads: List<Any>?) {
        controller?.bindView(position, itemView, data, payloads)
    }

    override fun onItemViewVisible(visible: Boolean) {
        controller?.onItemViewVisible(visible)
    }
}
