package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleFailureUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** The "nothing found" item of the Bluetooth page style, with its subtitle under the title. */
class AutoScanBleSearchErrorUIDelegate(context: Context) : AutoScanFailureUIDelegate(context) {

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanBleFailureUIBean

    override fun detail(bean: AutoScanErrorItemUIBean): String? = (bean as AutoScanBleFailureUIBean).subtitle
}
