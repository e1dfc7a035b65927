/*
 * Holds the grid cell's size and spacing settings as strings from the feature config, and converts
 * each to a Float with DimensionParser when its getter is called. No getter uses its context
 * argument. TYThirdPartyMultiBView reads the width, padding and margin values during pre-draw and
 * does not read the item space.
 */
package com.tuya.smart.uicomponents.thirdpartymultib.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.basecontainer.DimensionParser

class ThirdPartyMultiBViewFeatureBean : FeatureBaseBean() {
    var itemSpace: String? = null
    var minWidth: String? = null
    var padMinWidth: String? = null
    var padding: String? = null
    var topMargin: String? = null
    fun getItemSpace(context: Context): Float {
        return DimensionParser.parse(itemSpace)
    }

    fun getMinWidth(context: Context): Float {
        return DimensionParser.parse(minWidth)
    }

    fun getPadMinWidth(context: Context): Float {
        return DimensionParser.parse(padMinWidth)
    }

    fun getPadding(context: Context?): Float {
        return DimensionParser.parse(padding)
    }

    fun getTopMargin(context: Context): Float {
        return DimensionParser.parse(topMargin)
    }
}
