/*
 * Implements the security mode listener with fourteen callbacks that all do nothing. Each alarm,
 * arming, online-state, error and home-state event delivered here is dropped without a trace.
 */
package unnamed

import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.enums.SDKErrorCode
import com.calverex.sdk.security.listener.ThingSecurityModeListener

/** A security mode listener that takes each event a holder doesn't handle itself, and ignores it. */
class ListenerProxy : ThingSecurityModeListener {
    override fun shouldUpdateAbnormalDevices() {}
    override fun shouldUpdateIrregularDevices() {}
    override fun shouldUpdateAlarmDetailInfo() {}
    override fun homeOnlineStateDidChange(isOnline: Boolean) {}
    override fun homeWillAlarm(delay: Long) {}
    override fun homeDidAlarm() {}
    override fun homeDidCancelAlarm() {}
    override fun alarmVoiceDidChanged(isOpen: Boolean) {}
    override fun hasSecurityGatewayOnlineState(onlineState: Int) {}
    override fun homeStateBean(stateBean: HomeBaseStateBean?) {}
    /**
     * Errors are dropped too: nothing is logged or shown for the code or the message.
     */
    override fun operationError(errorCode: SDKErrorCode?, errorMsg: String?) {}
    override fun hasArmAbility(armAbilityList: MutableList<String>?) {}
    override fun homeDidEnterMode(modeType: ModeType?, delay: Long) {}
    /**
     * Arming results, with their device ids and exit flag, are discarded.
     */
    override fun onArmedDeviceResult(modeType: ModeType?, devicesIds: String?, success: Boolean, exitHome: Boolean) {}
}
