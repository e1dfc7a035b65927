/*
 * Treats a new on transition time as unchanged when it equals the old value after normalizeMillis.
 */
package com.calverex.smart.google.home.data.devtype.light

internal object LightControlOnTransitionTimeSetting3 :
    (Long?, Long?) -> Boolean {
    override fun invoke(
        oldValue: Long?,
        newValue: Long?
    ) = newValue == LightControl.normalizeMillis(oldValue)
}
