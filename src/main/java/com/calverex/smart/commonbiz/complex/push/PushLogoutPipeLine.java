/*
 * Stops the push service found in the micro-service registry under the push service class name,
 * and does nothing when no such service is registered.
 */
package com.calverex.smart.commonbiz.complex.push;

import com.tuya.smart.push.api.PushService;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.service.MicroServiceManager;

public class PushLogoutPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        PushService service = (PushService) MicroServiceManager.getInstance().getService(PushService.class.getName());
        if (service != null) {
            service.stop();
        }
    }
}
