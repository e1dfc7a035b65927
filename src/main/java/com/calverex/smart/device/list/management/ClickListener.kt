/*
 * Forwards a tap on a card to ViewTrackerAgent, then passes the row's HomeItemUIBean to the
 * ItemClickListener.
 */
package com.calverex.smart.device.list.management

import android.view.View
import com.calverex.android.tracker.core.ViewTrackerAgent

internal class ClickListener(
    private val viewModel: ItemClickListener,
    private val data: DeviceManagement
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        viewModel.onItemClicked(data.data)
    }
}
