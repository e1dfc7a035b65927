/*
 * Gateway binding failure page whose retry hands off to ConfigEventSender with code 30003 rather
 * than restarting pairing here.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

import unnamed.ConfigEventSender;

public class BindDeviceGWFailureFragment extends BindDeviceFailureFragment {


    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendRetryEvent(30003);
    }
}
