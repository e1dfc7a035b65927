/*
 * Extends the base feature bean with one optional integer, iconStyle.
 */
package com.tuya.smart.uibizcomponents.home.nav.feature

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * 首页操作区样式
 */
class HomeNavFeatureBean: FeatureBaseBean() {
    var iconStyle:Int?=null
}
