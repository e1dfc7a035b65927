/*
 * Holds an option's name, switch flag and radio state; four fixed names mark title-bar rows.
 */
package com.tuya.tuya_smart_entry.bean

class FlutterOptionSwitchDTO(
        var name: String = "",
        var currentSwitch: Boolean = false,
        var radioStatus: Int = -1
) {
    fun isTitleBar(): Boolean {
        // Needs an exact match, so other text or extra whitespace returns false.
        return name == "基础工具" || name == "基础业务" || name == "SDK业务" || name == "公版业务"
    }
}
