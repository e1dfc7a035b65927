/*
 * Adapts a list of Booleans into card rows. Each row's view comes from the
 * NetworkTipViewControlService that serviceOf finds. The list decides whether a row exists.
 */
package com.calverex.smart.networktip

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.card.dpc.BaseCardViewHolder
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.networktip.NetworkTipViewControlService

class NetworkTipAdapter(private val context: Context) :
    ListAdapter<Boolean, BaseCardViewHolder<Boolean>>(NetworkTipDiff) {

    /**
     * Nothing is bound per position. Whether the tip appears depends on whether the list holds an
     * item.
     */
    override fun onBindViewHolder(holder: BaseCardViewHolder<Boolean>, position: Int) {
        // no-op
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder<Boolean> {
        // If no service implementation is registered, creating a row throws
        // ClassNotFoundException.
        return BaseCardViewHolder(
            (serviceOf(NetworkTipViewControlService::class)
                ?: throw ClassNotFoundException("NetworkTipViewControlServiceImpl not found"))
                .createViewControl(context, parent, viewType)
        )
    }
}
