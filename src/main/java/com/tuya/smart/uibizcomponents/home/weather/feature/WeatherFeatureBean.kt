/*
 * Holds optional feature settings on top of FeatureBaseBean: a style number, a color map and a
 * shade flag.
 */
package com.tuya.smart.uibizcomponents.home.weather.feature

import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

class WeatherFeatureBean : FeatureBaseBean() {

    var backgroundStyle: Int? = null

    var backgroundColor: Map<String, String>? = null

    /**
     * Kotlin names this getter isShowShade and the setter setShowShade, so both are pinned to the
     * isShowShade JSON key.
     */
    @get:JSONField(name = "isShowShade")
    @set:JSONField(name = "isShowShade")
    var isShowShade: Boolean? = null

}
