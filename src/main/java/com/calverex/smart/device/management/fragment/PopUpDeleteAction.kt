/*
 * Function object that, once fragment and option are set, has the fragment's presenter delete the
 * DeviceItemUIBean carried in option.data.
 */
package com.calverex.smart.device.management.fragment

import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.Option

internal class PopUpDeleteAction : () -> Unit {
    lateinit var fragment: DevicesListFragment
    lateinit var option: Option

    override fun invoke() {
        invokeDelete()
    }

    fun invokeDelete() {
        DevicesListFragment.presenterOf(fragment).deleteDevice(option.data as DeviceItemUIBean)
    }
}
