/*
 * Shows the tourist tip as a list of Boolean items, diffed by TouristTipDiff. Each view holder
 * wraps a view obtained from a TouristTipViewControlService that is resolved at creation time.
 */
package com.calverex.smart.touristtip

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.calverex.smart.card.dpc.BaseCardViewHolder
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.touristtip.TouristTipViewControlService

class TouristTipAdapter(private val context: Context) :
    ListAdapter<Boolean, BaseCardViewHolder<Boolean>>(TouristTipDiff) {

    override fun onBindViewHolder(holder: BaseCardViewHolder<Boolean>, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder<Boolean> {
        // serviceOf resolves the implementation from the declared type of the variable.
        val service: TouristTipViewControlService? = serviceOf();
        service?.let {
            return BaseCardViewHolder(it.createView(context,parent, viewType))
        }?: run {
            throw  ClassNotFoundException("TouristTipViewControlServiceImpl not found")
        }
    }
}
