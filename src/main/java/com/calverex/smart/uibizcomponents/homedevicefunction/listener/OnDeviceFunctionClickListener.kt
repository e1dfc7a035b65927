package com.calverex.smart.uibizcomponents.homedevicefunction.listener

import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/**
 * Called when one function item on a home device card is clicked.
 */
fun interface OnDeviceFunctionClickListener {
    fun onFunctionClick(data: HomeDeviceFunctionDataBean)
}
