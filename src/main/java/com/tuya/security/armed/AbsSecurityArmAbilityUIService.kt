/*
 * Abstract service that opens the arming screens (mode setting, mode delay and mode device list),
 * each with the callback the opened screen should report to. The get*Callback accessors let that
 * screen fetch its callback later, so implementations must keep what was passed in; they may
 * return null. checkArmAbility builds on openModeSetting.
 */
package com.tuya.security.armed

import android.content.Context
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.calverex.smart.api.service.MicroService

abstract class AbsSecurityArmAbilityUIService : MicroService() {

    abstract fun openModeDeviceList(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDeviceCallback
    )

    abstract fun openModeSetting(
        context: Context,
        securityCallback: ISecurityArmedModeCallback
    )

    abstract fun openModeDelay(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDelayCallback
    )

    abstract fun getDelayCallback(): ISecurityArmedDelayCallback?

    abstract fun getDeviceCallback(): ISecurityArmedDeviceCallback?

    abstract fun getModeCallback(): ISecurityArmedModeCallback?

    /**
     * The armed home page's check that the home is set up to be armed: opens the mode setting, and [onChecked]
     * runs once it is done.
     */
    open fun checkArmAbility(context: Context, onChecked: () -> Unit) {
        // onChecked fires only when whoever holds this mode callback calls onResult; nothing here
        // calls it.
        openModeSetting(context, object : ISecurityArmedModeCallback {
            override fun onResult() = onChecked()
        })
    }

}
