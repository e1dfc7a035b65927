/*
 * Returns the on/off trait's global scene control value as text, or null when it is unset.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.OnOff

internal object LightControlGlobalSceneControlSetting1 :
    (OnOff) -> String? {
    override fun invoke(attribute: OnOff) =
        attribute.globalSceneControl?.toString()
}
