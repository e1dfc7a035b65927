/*
 * Adapter for the activation card that reports a single item and gets its item view control from a
 * service looked up at runtime, passing along the callback given by its owner. Binding goes
 * through the base adapter, and any exception raised while binding is caught and dropped.
 */
package com.calverex.smart.activation_tip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.card.dpc.BaseAdapter
import com.calverex.smart.card.dpc.BaseCardViewHolder
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.activation.ActivationViewControlService
import com.calverex.smart.common_card_api.activation.IActivationViewCallback
import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean

class ActivationAdapter(
    context: Context,
    private val callback: IActivationViewCallback
) : BaseAdapter<ActivationDataBean>(context) {

    /**
     * Always one row, the single activation card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun createViewControl(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): IViewControl<ActivationDataBean> {
        // When no ActivationViewControlService is registered, creation throws
        // ClassNotFoundException instead of returning a view control.
        val service = serviceOf(ActivationViewControlService::class)
        if (service != null) {
            return service.createViewControl(context, parent, viewType, callback)
        }
        throw ClassNotFoundException("ActivationViewControlServiceImpl not found")
    }

    override fun onBindViewHolder(
        holder: BaseCardViewHolder<ActivationDataBean>,
        position: Int
    ) {
        try {
            super.onBindViewHolder(holder, position)
        } catch (e: Exception) {
            // Binding errors are ignored
        }
    }
}
