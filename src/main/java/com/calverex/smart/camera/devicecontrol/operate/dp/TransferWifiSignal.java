/*
 * Holds a Wi-Fi signal value for one device and reports it as a WIFI_SIGNAL event with no
 * sub-action. Unlike the schema-backed operators it builds no command. The value is stored with
 * setCurDpValue and sent as-is by notifyResult, so a caller sets the value first and then
 * notifies. Errors go out under the same action through notifyEvent.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.camera.devicecontrol.operate.IDpOperator;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TransferWifiSignal implements IDpOperator {

    private DeviceBean device;
    public static final String className = TransferWifiSignal.class.getName();
    /**
     * Starts as an empty string, so notifying before any value is set sends that empty string.
     */
    private Object signal = "";

    public TransferWifiSignal(DeviceBean device) {
        this.device = device;
    }

    @Override
    public String getDps(Object inputValue) {
        return "";
    }

    @Override
    public Object getCurDpValue() {
        return signal;
    }

    @Override
    public void setCurDpValue(Object inputValue) {
        signal = inputValue;
    }

    @Override
    public void notifyResult(int ret) {
        CameraEventSender.sendEvent(getDevId(), CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, signal, ret);
    }

    @Override
    public void notifyEvent(String err, String msg, int ret) {
        CameraEventSender.sendErrorEvent(getDevId(), CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, err, msg, ret);
    }

    @Override
    public String getDevId() {
        // Throws NullPointerException if the operator was built with a null device.
        return device.getDevId();
    }

    @Override
    public String getID() {
        return className;
    }

    @Override
    public int getMax() {
        return 0;
    }

    @Override
    public int getMin() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getStep() {
        return 0;
    }

    @Override
    public String getUnit() {
        return "";
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
