package com.calverex.smart.device.list.api.ui

/**
 * What the device list does when the current home changes.
 */
interface IFamilyChangedAction {

    fun onFamilyChanged(familyId: Long, familyName: String)
}
