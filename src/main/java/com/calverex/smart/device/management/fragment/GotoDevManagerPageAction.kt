/*
 * Function object that opens the device edit page from the device list. invoke follows
 * action_fragment_edit only when the current destination is fragment_devicelist_home, and passes
 * the fragment's arguments with selectedDevId added when devId is set. view and fragment are
 * lateinit and must be assigned before invoke.
 */
package com.calverex.smart.device.management.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.safelyNavigate

internal class GotoDevManagerPageAction : () -> Unit {
    lateinit var view: View
    lateinit var fragment: DevicesListFragment
    var devId: String? = null

    override fun invoke() {
        navigateToDevManager()
    }

    fun navigateToDevManager() {
        val destination: NavDestination? = Navigation.findNavController(view).currentDestination
        if (destination?.id == R.id.fragment_devicelist_home) {
            val controller: NavController = Navigation.findNavController(view)
            val action_fragment_edit = R.id.action_fragment_edit
            // devId is written into the fragment's own arguments Bundle, which is then reused.
            // Without arguments, a new Bundle is created only when devId is set.
            var arguments: Bundle? = fragment.arguments
            if (arguments != null) {
                devId?.let {
                    arguments.putString("selectedDevId", it)
                }
            } else {
                arguments = devId?.let { Bundle().apply { putString("selectedDevId", it) } }
            }
            // If the fragment has no arguments and devId is null, navigation proceeds with a null
            // Bundle.
            controller.safelyNavigate(action_fragment_edit, arguments)
        }
    }
}
