/*
 * Extends FeatureBaseBean with one nullable Int, iconStyle, which stays null unless set.
 */
package com.calverex.smart.uibizcomponents.home.nav.feature

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * 导航按钮实体
 *
 */
class HomeNavFeatureBean : FeatureBaseBean() {
    var iconStyle: Int? = null
}
