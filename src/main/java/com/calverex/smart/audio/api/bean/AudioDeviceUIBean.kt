/*
 * Carries display state for one audio device: fixed devId and iconUrl, plus mutable mode, battery,
 * volume and playback fields.
 */
package com.calverex.smart.audio.api.bean

/**
 * Generated equals, hashCode and copy use only devId and iconUrl, so the body vars are ignored by
 * them.
 */
data class AudioDeviceUIBean(val devId: String, val iconUrl: String) {

    var hdIcon: String? = null
    var name: String? = null
    var bluetoothOnline = false
    var blePromptVisible = false
    var mode_visible = false
    var mode_value_index = 0
    var modeRanges: Array<String>? = null
    var modeValueTitle: String? = null
    var modeRangeTitles: ArrayList<String>? = null
    var right_battery_Visible = false
    var right_battery_value = 0
    var left_battery_visible = false
    var left_battery_value = 0
    var battey_visible = false
    var battery_value = 0
    var volume_value = 0
    var play_visible = false
    var play_value = false
}
