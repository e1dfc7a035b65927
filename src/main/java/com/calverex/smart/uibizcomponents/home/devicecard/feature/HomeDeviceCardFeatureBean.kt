/*
 * Holds optional style settings for a home device card, each null when unset: two minimum widths
 * and background colors kept as strings. The class is open, so subclasses can add fields.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.feature

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * 首页设备样式
 */
open class HomeDeviceCardFeatureBean: FeatureBaseBean() {
    /**
     * 最小宽度
     */
    var minWidth: Int?=null

    /**
     * 低功能设备离线时背景颜色
     */
    var bleOfflineColor:String?=null

    /**
     * switch关背景色
     */
    var switchCloseColor:String?=null

    /**
     * switch开背景色
     */
    var switchOpenColor:String?=null

    var padMinWidth: Int?=null
}
