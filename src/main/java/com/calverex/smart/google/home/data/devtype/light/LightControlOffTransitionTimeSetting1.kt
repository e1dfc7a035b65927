/*
 * Returns the level trait's off transition time in milliseconds, converting its tenths-of-a-second
 * value with tenthsToMillis.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.LevelControl

internal object LightControlOffTransitionTimeSetting1 :
    (LevelControl) -> Long? {
    override fun invoke(attributes: LevelControl) =
        LightControl.tenthsToMillis(attributes.offTransitionTime)
}
