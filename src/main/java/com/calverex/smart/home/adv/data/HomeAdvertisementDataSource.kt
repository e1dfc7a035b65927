/*
 * Supplies the home advertisement card. A lazily created advertisement view model loads when the
 * lifecycle is created and is released on destroy. Its callback sets a flag when ad dialogs are
 * enabled and the result is non-empty, then asks the device list to refresh. queryContentData
 * turns that flag into a banner bean, except on pads.
 */
package com.calverex.smart.home.adv.data

import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.util.ADDialogUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.advertisement.AdvertisementViewModelService
import com.calverex.smart.common_card_api.advertisement.IAdvertisementViewModel
import com.calverex.smart.advertisement.api.bean.AdvertisementBean
import com.calverex.smart.common_card_api.advertisement.callback.IAdvertisementCallback
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData

class HomeAdvertisementDataSource(
    lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    /**
     * Only ever set to true; a later empty result does not clear it, so the banner stays once
     * shown.
     */
    private var isShowBanner : Boolean = false //是否有广告信息
    /**
     * Read once at construction.
     */
    private val isPad = ThingPadUtil.isPad()

    /**
     * Null when no service is registered, in which case load and onDestroy are skipped.
     */
    val model: IAdvertisementViewModel? by lazy {
        serviceOf<AdvertisementViewModelService>()?.createViewModel(lifecycleOwner, object : IAdvertisementCallback {
            override fun onResult(data: List<AdvertisementBean>) {
                // Both must hold; an empty list or disabled dialogs leave the flag and the list
                // unchanged.
                if (ADDialogUtils.isAdDialogEnabled() && data.isNotEmpty()){
                    isShowBanner = true
                    serviceOf<AbsDeviceListService>()?.refreshDeviceList()
                }
            }
        })
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        model?.load()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        model?.onDestroy()
    }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        // Pads never get this card, even with ads loaded.
        return if(isShowBanner && !isPad) {
            HomeDiyAdvertisementBean()
        }else{ null }
    }

}
