/*
 * Builds a card of the given type in style 2 with no data source. Its controller is a
 * MediumDeviceViewController and its style source is a SmallDeviceCardStyle for the same type and
 * style 2. The controller gets convertLogic from the device list service's config, which is read
 * lazily.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class HomeDeviceCard(
    private val lifecycleOwner: LifecycleOwner,
    private val type: Int,
) : BaseUiCard(type, 2) {
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController {
        return MediumDeviceViewController(
            controller,
            config.convertLogic,
            editMode
        )
    }

    /**
     * This is resolved on first access, which is normally the first createController call. The
     * device list service must be registered by then, or the !! throws.
     */
    private val config: DeviceListConfig by lazy {
        serviceOf(AbsDeviceListService::class)!!.deviceListConfig
    }


    override fun createDataSource(): ICardDataSource? {
        return null
    }

    override fun createCardStyleSource(): ICardStyle? {
     return   SmallDeviceCardStyle(type, 2)
    }
}
