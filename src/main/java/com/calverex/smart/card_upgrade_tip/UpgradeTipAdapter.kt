/*
 * Adapter for the single upgrade-tip card row. It always reports one item and builds the row's
 * view control through the AbsUpgradeTipViewService looked up at construction. It binds only after
 * the provider has supplied a data list.
 */
package com.calverex.smart.card_upgrade_tip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.card.dpc.BaseAdapter
import com.calverex.smart.card.dpc.BaseCardViewHolder
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.upgradetip.AbsUpgradeTipViewService
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean

/**
 * upgrade tips adapter
 */
internal class UpgradeTipAdapter(context: Context) :
    BaseAdapter<UpgradeTipBean>(context) {

    private val viewService: AbsUpgradeTipViewService? =
        serviceOf(AbsUpgradeTipViewService::class)

    /**
     * The count is fixed at one, so the row slot exists even before any tip arrives;
     * onBindViewHolder handles that empty case.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewControl(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): IViewControl<UpgradeTipBean> {
        // A view service must be registered, or the !! makes view creation throw.
        return viewService?.createView(context, parent, viewType)!!
    }

    override fun onBindViewHolder(holder: BaseCardViewHolder<UpgradeTipBean>, position: Int) {
        if (getDataList().isNotEmpty()) super.onBindViewHolder(holder, position)
    }
}
