/*
 * Holds the scene nav style: the JSON key backgroundColor fills the raw string, which the
 * backgroundColor property turns into a color.
 */
package com.tuya.smart.uibizcomponents.home.nav.feature

import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.utils.ThingColorUtils

/**
 * 情景栏样式
 */
public class SceneNavFeatureBean: FeatureBaseBean() {
    /**
     * The getter ignores the stored 0 and parses backgroundColorStr again on every read.
     */
    var backgroundColor: Int = 0
        get() = ThingColorUtils.parseColor(backgroundColorStr)
        private set

    /**
     * 背景色原始字符串
     */
    @JSONField(name = "backgroundColor")
    var backgroundColorStr:String?=null

    var iconStyle:Int?=null
}
