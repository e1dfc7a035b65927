/*
 * Hardware component plugin that hands out the device-configuration and hardware singletons:
 * wired, EZ and AP pairing, and the hardware manager. On init it copies the notification ID and
 * notification object from ServiceNotification into TransferServiceNotification. That setup
 * happens only in init, so it must run before anything reads TransferServiceNotification.
 */
package com.tuya.sdk.hardware;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.hardware.config.TransferServiceNotification;
import com.tuya.sdk.hardware.presenter.TuyaApConfigImpl;
import com.tuya.sdk.hardware.presenter.TuyaEZConfigImpl;
import com.tuya.sdk.hardware.presenter.TuyaHardwareManager;
import com.tuya.sdk.hardware.presenter.TuyaWiredConfigImpl;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.hardware.ITuyaAPConfig;
import com.tuya.smart.interior.hardware.ITuyaEZConfig;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.interior.hardware.ITuyaWiredConfig;
import com.calverex.smart.sdk.constant.ServiceNotification;

@Keep
public class TuyaHardwareBusinessPlugin extends AbstractComponentService implements ITuyaHardwarePlugin {

    @Override
    public void init(Application application) {
        // The ID and notification are passed together so that both come from the same
        // ServiceNotification instance.
        TransferServiceNotification.getInstance().setNotification(
                ServiceNotification.getInstance().getNotificationId(),
                ServiceNotification.getInstance().getNotification()
        );
    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaWiredConfig getWareConfigInstance() {
        // Each getter returns the implementation's shared singleton rather than creating a new
        // object.
        return  TuyaWiredConfigImpl.getInstance();
    }

    @Override
    public ITuyaEZConfig getEZInstance() {
        return TuyaEZConfigImpl.getInstance();
    }

    @Override
    public ITuyaAPConfig getAPInstance() {
        return TuyaApConfigImpl.getInstance();
    }

    @Override
    public ITuyaHardware getHardwareInstance() {
        return TuyaHardwareManager.getInstance();
    }
}
