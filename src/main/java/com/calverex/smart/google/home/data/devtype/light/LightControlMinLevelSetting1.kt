/*
 * Returns the level trait's minimum level as text, or null when that attribute is unset.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.LevelControl

internal object LightControlMinLevelSetting1 :
    (LevelControl) -> String? {
    override fun invoke(levelControl: LevelControl) =
        levelControl.minLevel?.toString()
}
