/*
 * Receives the bean of a card the user tapped.
 */
package com.calverex.smart.device.list.management

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

internal interface ItemClickListener {
    fun onItemClicked(data: HomeItemUIBean)

}
