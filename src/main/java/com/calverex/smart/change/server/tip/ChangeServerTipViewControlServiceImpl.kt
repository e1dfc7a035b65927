/*
 * Implements the change-server tip card service by building a new ChangeServerTipViewControl for
 * each request.
 */
package com.calverex.smart.change.server.tip

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.changeservertip.ChangeServerTipViewControlService

class ChangeServerTipViewControlServiceImpl : ChangeServerTipViewControlService() {
    /**
     * Context, parent and view type go through unchanged.
     */
    override fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<Boolean> =
        ChangeServerTipViewControl(context, parent, viewType)
}
