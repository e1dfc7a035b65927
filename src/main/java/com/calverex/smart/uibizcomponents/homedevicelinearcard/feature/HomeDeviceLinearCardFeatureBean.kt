/*
 * Holds three colour strings of the linear device card: an offline background and the switch's on
 * and off backgrounds. getDefaultCardFeature fills them from theme colour tokens.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.feature

import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.utils.ThingColorUtils

/**
 * 首页设备横向卡片样式
 */
class HomeDeviceLinearCardFeatureBean : FeatureBaseBean() {
    /**
     * 低功能设备离线时背景颜色
     */
    var bleOfflineColor: String? = null

    /**
     * switch关背景色
     */
    var switchCloseColor: String? = null

    /**
     * switch开背景色
     */
    var switchOpenColor: String? = null

    /**
     * The card's default style, from the current theme's colours (the values the home cards set).
     */
    fun getDefaultCardFeature(): HomeDeviceLinearCardFeatureBean = apply {
        // Each token is parsed to a colour int and turned back into a string by ColorUtil. apply
        // changes this same bean and returns it, overwriting any earlier values, including the
        // inherited iconfontStyle.
        bleOfflineColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N3)"))
        switchOpenColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(M3)"))
        switchCloseColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N6)"))
        iconfontStyle = "default_iconfont"
    }
}
