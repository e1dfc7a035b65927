/*
 * Feature config for the third-party card that holds top margin and padding as dimension strings,
 * each converted to a float by DimensionParser when requested.
 */
package com.tuya.smart.uicomponents.thirdpartysingleb.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.basecontainer.DimensionParser

class ThirdPartySingleBViewFeatureBean : FeatureBaseBean() {
    var topMargin: String? = null
    var padding: String? = null
    fun getTopMargin(context: Context): Float {
        return DimensionParser.parse(topMargin)
    }

    fun getPadding(context: Context?): Float {
        return DimensionParser.parse(padding)
    }

}
