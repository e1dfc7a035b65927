/*
 * Returns the on/off trait's on time in milliseconds, converted from tenths with tenthsToMillis.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOff

internal object LightControlOnTimeSetting1 :
    (OnOff) -> Long? {
    override fun invoke(attributes: OnOff) =
        LightControl.tenthsToMillis(attributes.onTime)
}
