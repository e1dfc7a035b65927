/*
 * Declares the view side of the Bluetooth and Bluetooth+Wi-Fi configuration flow: swapping
 * fragments with optional animations, exiting, and reporting the result.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import androidx.fragment.app.Fragment

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean

interface Contract {
    interface View {
        fun replaceFragment(
            fragment: Fragment, enterAnim: Int = 0, exitAnim: Int = 0,
            popEnterAnim: Int = 0, popExitAnim: Int = 0
        )

        fun exit()
        /**
         * Defaults let a failure report pass only success = false, with the ids and names empty
         * and no limit bean.
         */
        fun onConfigResult(
            success: Boolean,
            devId: String = "",
            devName: String = "",
            uuid: String = "",
            bean: ThingDeviceActiveLimitBean? = null
        );
    }
}
