/*
 * Extends SettingsUIBean, passing every constructor argument straight through, and adds a panel
 * route, schema type and Bluetooth online flag that default to null or false.
 */
package com.calverex.smart.audio.api.bean

import com.calverex.smart.outdoor.data.api.bean.DpProperty
import com.calverex.smart.outdoor.ui.api.SettingsItemType
import com.calverex.smart.outdoor.ui.api.SettingsUIBean

class AudioSettingsUIBean(devId: String, dpCode: String, type: SettingsItemType, property: DpProperty?, isOnlyRead: Boolean) : SettingsUIBean(devId, dpCode, type, property, isOnlyRead) {
    var panel_route: String ?=null
    var schemaType: String ?=null
    var bluetoothOnline:Boolean = false
}
