/*
 * Gateway sub-device failure page whose retry sends a retry event carrying code 2001 instead of
 * repeating the configuration itself.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

import unnamed.ConfigEventSender;

public class BindDeviceGWChildFailureFragment extends BindDeviceFailureFragment {

    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendRetryEvent(2001);
    }
}
