/*
 * Host contract the fragment relies on for setting the page title.
 */
package com.calverex.smart.device.list.management.view

interface IDeviceManagementActivity {
    fun setTitleText(text : String)
}
