/*
 * Returns the on/off trait's StartUpOnOff enum value, which may be null when the trait reports
 * none.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffTrait

internal object LightControlOnOffTypeSetting1 :
    (OnOff) -> OnOffTrait.StartUpOnOffEnum? {
    override fun invoke(attribute: OnOff) =
        attribute.startUpOnOff
}
