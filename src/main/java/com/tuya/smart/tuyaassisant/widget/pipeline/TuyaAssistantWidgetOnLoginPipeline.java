/*
 * Pipeline step that enqueues TuyaAssistantUpdateWidgetService work, so both assistant widgets are
 * rebuilt from the current preferences.
 */
package com.tuya.smart.tuyaassisant.widget.pipeline;

import com.tuya.smart.tuyaassisant.widget.service.TuyaAssistantUpdateWidgetService;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;

public class TuyaAssistantWidgetOnLoginPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        TuyaAssistantUpdateWidgetService.enqueueUpdate(MicroContext.getApplication());
    }
}
