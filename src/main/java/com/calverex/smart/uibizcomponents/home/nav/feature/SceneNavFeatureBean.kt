/*
 * Extends FeatureBaseBean with nullable display settings; the colour is kept as the raw JSON
 * string and turned into an Int only when read.
 */
package com.calverex.smart.uibizcomponents.home.nav.feature

import androidx.annotation.ColorInt
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.utils.ThingColorUtils

/**
 * 导航按钮实体
 *
 */
class SceneNavFeatureBean : FeatureBaseBean() {

    /**
     * 由 backgroundColorStr 解析出的颜色值
     */
    @get:ColorInt
    val backgroundColor: Int
        get() = ThingColorUtils.parseColor(backgroundColorStr)

    /**
     * fastjson fills this string from the JSON key backgroundColor, not the derived getter above,
     * which reparses this string on every read.
     */
    @JSONField(name = "backgroundColor")
    var backgroundColorStr: String? = null

    var skinSwitch: Int? = null

    var iconStyle: Int? = null
}
