/*
 * Writes an off transition time given in milliseconds into mutable level attributes, converting it
 * to tenths with millisToTenths before setting it.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.LevelControlTrait

internal object LightControlOffTransitionTimeSetting2 :
    (LevelControlTrait.MutableAttributes, Long) -> Unit {
    override fun invoke(
        mutableTrait: LevelControlTrait.MutableAttributes,
        value: Long
    ) {
        mutableTrait.setOffTransitionTime(LightControl.millisToTenths(value))
    }
}
