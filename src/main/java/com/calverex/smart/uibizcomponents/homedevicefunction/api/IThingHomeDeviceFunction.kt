package com.calverex.smart.uibizcomponents.homedevicefunction.api

import android.graphics.Typeface

/** What one device-function row shows: an icon-font glyph, the function's name and its status. */
interface IThingHomeDeviceFunction {
    var functionTypeface: Typeface?
    var functionIcon: CharSequence?
    var functionIconColor: Int
    var functionName: CharSequence?
    var functionNameColor: Int
    var functionStatus: CharSequence?
    var functionStatusColor: Int
    /** The row's accessibility description. */
    var description: String
}
