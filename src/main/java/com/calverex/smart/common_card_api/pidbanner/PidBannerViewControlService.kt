/*
 * Abstract micro-service whose implementation builds a view control bound to PidBannerBean data
 * inside the given parent.
 */
package com.calverex.smart.common_card_api.pidbanner

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.pidbanner.bean.PidBannerBean

abstract class PidBannerViewControlService : MicroService() {
    /**
     * What viewType selects is decided by the implementation.
     */
    abstract fun createView(context: Context, parent: ViewGroup, viewType: Int): IViewControl<PidBannerBean>
}
