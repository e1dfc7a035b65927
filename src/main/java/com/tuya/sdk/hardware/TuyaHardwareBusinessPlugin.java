package com.tuya.sdk.hardware;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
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
        // Sets up the foreground notification once at plugin init, using the shared service
        // notification's ID and content.
        ForegroundNotificationManager.getInstance().setForegroundNotification(
                ServiceNotification.getInstance().getNotificationId(),
                ServiceNotification.getInstance().getNotification()
        );
    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaWiredConfig getWareConfigInstance() {
        // Each getter returns the shared factory instance.
        return  WiredConfigFactory.getInstance();
    }

    @Override
    public ITuyaEZConfig getEZInstance() {
        return EZConfigFactory.getInstance();
    }

    @Override
    public ITuyaAPConfig getAPInstance() {
        return APConfigFactory.getInstance();
    }

    @Override
    public ITuyaHardware getHardwareInstance() {
        return HardwareInstanceFactory.getInstance();
    }
}
