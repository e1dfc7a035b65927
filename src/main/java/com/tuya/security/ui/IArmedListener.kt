/*
 * Callbacks for the armed-home screen: refresh completion, loading state, abnormal-device lists,
 * alarm and alarm-cancel events, online state, mode changes, home and mode state updates, and SDK
 * errors.
 */
package com.tuya.security.ui

import com.calverex.sdk.security.bean.DeviceStateBean
import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.enums.SDKErrorCode
import com.tuya.security.armed.bean.AbnormalDeviceBeanDp
import com.tuya.security.ui.bean.AbnormalDeviceUIBean

interface IArmedListener {

    fun onRefreshComplete()

    fun showAbnormalDevices(abnormalDeviceBeanDp: MutableList<AbnormalDeviceUIBean>)

    fun onLocalClick(isLocalClick:Boolean)

    fun showLoading(show: Boolean)

    fun onAbnormalDeviceInfo(moreAbnormalDeviceInfo: List<AbnormalDeviceBeanDp>)

    fun homeDidCancelAlarm()

    fun homeDidAlarm()

    /**
     * 回调设备的在线状态
     *
     */
    fun homeOnlineStateDidChange(isOnline: Boolean)

    /**
     * The parameter is an Int rather than a Boolean, unlike homeOnlineStateDidChange.
     */
    fun hasSecurityGatewayOnlineState(M20OnlineState: Int)

    /**
     * 模式切换成功
     */
    fun homeDidEnterMode(mode: ModeType, startup_time: Long)

    fun operationError(errorType: SDKErrorCode, errorMsg: String)


    fun updateHomeState(mHomeState: HomeBaseStateBean)


    /**
     * Passes the new mode together with the device states that belong to it.
     */
    fun updateModeState(mode: ModeType, onlineStatesDisableStateArray: List<DeviceStateBean>)
}
