/*
 * Opens each arming screen through UrlRouter by route name and stores the passed callback in a
 * field, so the opened screen can fetch it through the matching getter. Each field holds only the
 * latest callback of its kind: opening the same screen again overwrites it, and onDestroy clears
 * all three. The delay and device-list screens receive the mode as a string extra named "mode".
 */
package com.tuya.security.armed

import android.content.Context
import android.os.Bundle
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder

class SecurityArmAbilityUIService : AbsSecurityArmAbilityUIService() {

    private var modeCallback: ISecurityArmedModeCallback? = null
    private var delayCallback: ISecurityArmedDelayCallback? = null
    private var deviceCallback: ISecurityArmedDeviceCallback? = null

    /**
     * Clearing the fields releases whatever the callbacks capture once the service is destroyed;
     * after this, every getter returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        modeCallback = null
        delayCallback = null
        deviceCallback = null
    }

    override fun openModeSetting(
        context: Context,
        securityCallback: ISecurityArmedModeCallback
    ) {
        // The callback is stored before routing, so it can already be read when the mode-setting
        // screen asks for it.
        this.modeCallback = securityCallback
        val modeSettingRequest = UrlBuilder(context, "modeSetting")
        UrlRouter.execute(modeSettingRequest)

    }

    override fun openModeDelay(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDelayCallback
    ) {
        this.delayCallback = securityCallback
        val request = UrlBuilder(context, "SecurityModeDelayActivity")
        val bundle = Bundle()
        var type: String? = null
        // Only away, stay and disarmed are mapped here; any other mode, such as MODE_24HOUR,
        // leaves type null, and putString then stores a null "mode" extra.
        when (mode) {
            ModeType.MODE_AWAY -> {
                type = "MODE_AWAY"
            }

            ModeType.MODE_STAY -> {
                type = "MODE_STAY"
            }

            ModeType.MODE_DISARMED -> {
                type = "MODE_DISARMED"
            }

            else -> {}
        }
        bundle.putString("mode", type)
        val routeRequest = request.putExtras(bundle)
        UrlRouter.execute(routeRequest)
    }

    override fun openModeDeviceList(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDeviceCallback
    ) {
        this.deviceCallback = securityCallback
        val request = UrlBuilder(context, "SecurityModeDeviceListActivity")
        val bundle = Bundle()
        var type: String? = null
        // Unlike the delay screen, this mapping also covers the 24-hour mode; any other mode still
        // produces a null extra.
        when (mode) {
            ModeType.MODE_AWAY -> {
                type = "MODE_AWAY"
            }

            ModeType.MODE_STAY -> {
                type = "MODE_STAY"
            }

            ModeType.MODE_DISARMED -> {
                type = "MODE_DISARMED"
            }

            ModeType.MODE_24HOUR -> {
                type = "MODE_24HOUR"
            }

            else -> {}
        }
        bundle.putString("mode", type)
        val routeRequest = request.putExtras(bundle)
        UrlRouter.execute(routeRequest)
    }


    override fun getModeCallback(): ISecurityArmedModeCallback? {
        return modeCallback
    }

    override fun getDelayCallback(): ISecurityArmedDelayCallback? {
        return delayCallback
    }

    override fun getDeviceCallback(): ISecurityArmedDeviceCallback? {
        return deviceCallback
    }

}
