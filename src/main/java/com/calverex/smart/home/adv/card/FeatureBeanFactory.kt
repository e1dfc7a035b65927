/*
 * Builds a new HomeDeviceLinearCardFeatureBean on each call. It fills in theme colors for the BLE
 * offline, switch open and switch closed states, and sets the default iconfont style.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.utils.ThingColorUtils

internal object FeatureBeanFactory: () -> HomeDeviceLinearCardFeatureBean {

    override fun invoke(): HomeDeviceLinearCardFeatureBean {
        return HomeDeviceLinearCardFeatureBean().apply {
            // Each theme color token is parsed first, then converted by ColorUtil before it is
            // stored on the bean.
            bleOfflineColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N3)"))
            switchOpenColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(M3)"))
            switchCloseColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N6)"))
            iconfontStyle = "default_iconfont"
        }
    }

}
