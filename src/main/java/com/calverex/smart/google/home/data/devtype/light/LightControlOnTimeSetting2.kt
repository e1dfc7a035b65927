/*
 * Stores an on time given in milliseconds as tenths; the !! throws if millisToTenths returns null
 * for the value.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOffTrait

internal object LightControlOnTimeSetting2 :
    (OnOffTrait.MutableAttributes, Long) -> Unit {
    override fun invoke(
        mutableTrait: OnOffTrait.MutableAttributes,
        value: Long
    ) {
        mutableTrait.setOnTime(
            LightControl.millisToTenths(value)!!)
    }
}
