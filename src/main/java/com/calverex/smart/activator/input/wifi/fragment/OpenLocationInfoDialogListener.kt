/*
 * Handles the buttons of a location dialog for InputWifiHomeFragment: confirm opens system
 * location settings, cancel shows the permission tip, and both clear the fragment's
 * location-dialog flag.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class OpenLocationInfoDialogListener(
    private val fragment: InputWifiHomeFragment
) : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() {
        fragment.openLocationSettings()
        fragment.setLocationDialogShown(false)
    }

    override fun onCancelClick() {
        fragment.setInputVisibleFromFragment(true)
        fragment.setLocationDialogShown(false)
    }
}
