package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import com.calverex.smart.activator.home.entrance.autoscan.items.GuestUserTitleBean
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** The Bluetooth page style's body while the search waits for a radio (the loading title). */
class AutoScanLoadingBodyUIDelegate(context: Context) : AutoScanSearchingTitleUIDelegate(context) {

    override fun accepts(item: IUIItemBean?): Boolean =
        item is SearchingTitleBean && item !is GuestUserTitleBean && item.isLoading
}
