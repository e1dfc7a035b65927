/*
 * Callback receiving phone battery and recording quality updates, each carrying its own display
 * flag.
 */
package com.calverex.smart.earphone.enhance.api.listener

import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo

interface INativeAbilityListener {
    fun onBatteryInfo(info: PhoneBatteryInfo)
    fun onQualityInfo(info: RecordQualityInfo)
}
