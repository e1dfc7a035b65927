/*
 * Looks up the push service in the micro-service registry and, when one is found, calls register
 * and then initialize on it; a null lookup does nothing.
 */
package com.calverex.smart.commonbiz.complex.push;

import com.tuya.smart.push.api.PushService;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.service.MicroServiceManager;

public class PushHomeIdlePipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        PushService service = (PushService) MicroServiceManager.getInstance().getService(PushService.class.getName());
        if (service != null) {
            service.register();
            service.initialize();
        }
    }
}
