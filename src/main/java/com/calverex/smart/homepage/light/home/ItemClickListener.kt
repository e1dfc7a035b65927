/*
 * Click listener that asks the home common-logic service to run the block named by itemName; if
 * that service is missing, the click does nothing.
 */
package com.calverex.smart.homepage.light.home

import android.view.View
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class ItemClickListener(private val itemName: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        getService(AbsHomeCommonLogicService::class)?.executeBlock(itemName)
    }
}
