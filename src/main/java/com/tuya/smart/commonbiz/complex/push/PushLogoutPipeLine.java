package com.tuya.smart.commonbiz.complex.push;

import com.tuya.smart.push.api.PushService;

import unnamed.PipeLine;
import unnamed.ServiceLocator;

/**
 * Stops push on logout, and is skipped if no PushService is available.
 */
public class PushLogoutPipeLine extends PipeLine {
    @Override
    public void run() {
        PushService service = (PushService) ServiceLocator.getInstance().getService(PushService.class.getName());
        if (service != null) {
            service.stop();
        }
    }
}
