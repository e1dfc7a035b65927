/*
 * Factory service that builds a new NetworkTipViewControl on every call, passing the context,
 * parent and view type through unchanged.
 */
package com.calverex.smart.networktip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.networktip.NetworkTipViewControlService

class NetworkTipViewControlServiceImpl : NetworkTipViewControlService() {
    override fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean> =
        NetworkTipViewControl(context, parent, viewType)
}
