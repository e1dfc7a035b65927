package com.calverex.smart.commonbiz.bean

/**
 * What a device card shows for one data point: its icon font and the text of its value.
 */
interface IDpDisplayBean {
    val iconFont: String?
    val displayStatus: String?
}
