/*
 * Source-retained annotation holding integer constants for the default, ASR and RTC system modes.
 */
package com.calverex.smart.earphone.enhance.bean

@Retention(AnnotationRetention.SOURCE)
annotation class SystemModeDef {
    companion object {
        const val DEFAULT = 0
        const val ASR = 1
        const val RTC = 2
    }
}
