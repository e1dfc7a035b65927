/*
 * Holds the card's padding and section spacing as strings and converts each to a Float with
 * DimensionParser when its getter is called; neither getter uses its context argument.
 */
package com.tuya.smart.uicomponents.thirdparty.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.basecontainer.DimensionParser

class ThirdPartyFeatureBean : FeatureBaseBean() {
    var padding: String? = null
    var sectionSpace: String? = null
    fun getPadding(context: Context?): Float {
        return DimensionParser.parse(padding)
    }

    fun getSectionSpace(context: Context?): Float {
        return DimensionParser.parse(sectionSpace)
    }
}
