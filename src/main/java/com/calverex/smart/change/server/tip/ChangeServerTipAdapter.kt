/*
 * List adapter for the server-change tip card. Its list holds either nothing or a single true, and
 * each row's view control comes from the registered ChangeServerTipViewControlService.
 */
package com.calverex.smart.change.server.tip

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.card.dpc.BaseCardViewHolder
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.changeservertip.ChangeServerTipViewControlService

internal class ChangeServerTipAdapter(private val context: Context) :
    ListAdapter<Boolean, BaseCardViewHolder<Boolean>>(
        ChangeServerTipDiff
    ) {

    /**
     * Nothing is bound per position; the view control fills in its own text when it is created.
     */
    override fun onBindViewHolder(holder: BaseCardViewHolder<Boolean>, position: Int) {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseCardViewHolder<Boolean> {
        // If no view-control service is registered, creation fails with ClassNotFoundException.
        return BaseCardViewHolder(
            serviceOf(ChangeServerTipViewControlService::class)
                ?.createViewControl(context, parent, viewType)
                ?: throw ClassNotFoundException(
                    "ChangeServerTipViewControlServiceImpl not found"
                )
        )
    }
}
