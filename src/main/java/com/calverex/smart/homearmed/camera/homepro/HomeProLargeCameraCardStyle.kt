package com.calverex.smart.homearmed.camera.homepro

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.home.adv.api.base.BaseCardStyle
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * The home pro camera card's style: a device card (type 7) of a camera takes the super style (4);
 * any other device gives no style here, so the device cards' own styles decide. It is asked before
 * the large device card's style (priority 89).
 */
class HomeProLargeCameraCardStyle : BaseCardStyle(7, 4) {

    override fun priority() = 90

    private fun isCamera(devId: String?): Boolean {
        devId ?: return false
        return ThingIPCSdk.getCameraInstance()?.isIPCDevice(devId) == true
    }

    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? {
        return if (isCamera(addEntryBean.contentId)) super.getAddCardStyle(addEntryBean) else null
    }

    override fun getDefaultCardStyle(data: HomeCardData): Int? {
        return if (isCamera(data.cardContentId)) super.getDefaultCardStyle(data) else null
    }
}
