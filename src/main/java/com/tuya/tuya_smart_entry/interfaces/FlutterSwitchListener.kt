package com.tuya.tuya_smart_entry.interfaces

import android.view.View
import com.tuya.tuya_smart_entry.bean.FlutterOptionSwitchDTO

/**
 * Hears the Flutter debug screen's rows: a switch row (the skip-verify switch) and a choice row,
 * whose position is the chosen state (0 off, 1 on, 2 as the remote config says).
 */
interface FlutterSwitchListener {
    fun onSkipVerifySwitched(view: View, switchDTO: FlutterOptionSwitchDTO, position: Int)

    fun onOptionSwitched(view: View, switchDTO: FlutterOptionSwitchDTO, position: Int)
}
