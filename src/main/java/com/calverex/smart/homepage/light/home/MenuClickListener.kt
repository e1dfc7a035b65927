/*
 * Menu click listener that asks the home common-logic service to run the block named itemName. If
 * the service is missing, the click does nothing.
 */
package com.calverex.smart.homepage.light.home

import android.view.View
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.device.list.api.ext.getService

internal class MenuClickListener(private val itemName: String) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        getService(AbsHomeCommonLogicService::class)?.executeBlock(itemName)
    }
}
