/*
 * Pipeline step with the same effect as the login step: it enqueues a rebuild of both assistant
 * widgets through TuyaAssistantUpdateWidgetService.
 */
package com.tuya.smart.tuyaassisant.widget.pipeline;

import com.tuya.smart.tuyaassisant.widget.service.TuyaAssistantUpdateWidgetService;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;

public class TuyaAssistantWidgetOnLogoutPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        TuyaAssistantUpdateWidgetService.enqueueUpdate(MicroContext.getApplication());
    }
}
