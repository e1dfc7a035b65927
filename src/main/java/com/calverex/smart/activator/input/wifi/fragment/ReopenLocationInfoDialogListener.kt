/*
 * Handles the buttons of a location dialog for InputWifiHomeFragment: confirm opens this app's
 * settings page, cancel shows the permission tip, and both clear the fragment's location-dialog
 * flag.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class ReopenLocationInfoDialogListener(
    private val fragment: InputWifiHomeFragment
) : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() {
        fragment.openAppSettings()
        fragment.setLocationDialogShown(false)
    }

    override fun onCancelClick() {
        fragment.setInputVisibleFromFragment(true)
        fragment.setLocationDialogShown(false)
    }
}
