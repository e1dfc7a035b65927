/*
 * Function object behind a popup edit option. When the navigation controller is on
 * fragment_devicelist_home, it follows action_fragment_edit with selectedDevId set to the id of
 * option.data, which must be a DeviceItemUIBean. view, fragment and option must be assigned before
 * invoke.
 */
package com.calverex.smart.device.management.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.safelyNavigate
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.Option

internal class PopUpEditAction : () -> Unit {
    lateinit var view: View
    lateinit var fragment: DevicesListFragment
    lateinit var option: Option

    override fun invoke() {
        navigateToEdit()
    }

    fun navigateToEdit() {
        val destination: NavDestination? = Navigation.findNavController(view).currentDestination
        if (destination?.id == R.id.fragment_devicelist_home) {
            val controller: NavController = Navigation.findNavController(view)
            val action_fragment_edit = R.id.action_fragment_edit
            // Unlike GotoDevManagerPageAction, selectedDevId is always written, and it goes into
            // the fragment's own arguments when they exist, so it stays there afterwards.
            var arguments: Bundle? = fragment.arguments
            if (arguments != null) {
                arguments.putString("selectedDevId", (option.data as DeviceItemUIBean).id)
            } else {
                arguments = Bundle().apply { putString("selectedDevId", (option.data as DeviceItemUIBean).id) }
            }
            controller.safelyNavigate(action_fragment_edit, arguments)
        }
    }
}
