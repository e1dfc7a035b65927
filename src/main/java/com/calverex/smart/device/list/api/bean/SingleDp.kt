package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * One shortcut (dp) of a device card that was tapped, with its card's item.
 */
class SingleDp(val dpUiBean: ClientDpUiBean, val homeItemUIBean: HomeItemUIBean)
