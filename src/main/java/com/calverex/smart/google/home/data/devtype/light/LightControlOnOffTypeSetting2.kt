/*
 * Applies a StartUpOnOff value to an on/off trait's mutable attributes, the write counterpart of
 * the reader in LightControlOnOffTypeSetting1.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOffTrait

internal object LightControlOnOffTypeSetting2 :
    (OnOffTrait.MutableAttributes, OnOffTrait.StartUpOnOffEnum) -> Unit {
    override fun invoke(
        mutableAttributes: OnOffTrait.MutableAttributes,
        value: OnOffTrait.StartUpOnOffEnum
    ) {
        mutableAttributes.setStartUpOnOff(value)
    }
}
