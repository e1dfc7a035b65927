package com.tuya.smart.tuyaassisant.widget.pipeline;

import com.tuya.smart.tuyaassisant.widget.service.TuyaAssistantUpdateWidgetService;

import unnamed.PipeLine;
import com.calverex.smart.api.MicroContext;

public class TuyaAssistantWidgetOnLogoutPipeline extends PipeLine {
    @Override
    public void run() {
        // Refreshes the widgets after logout so that any commands tied to the account are cleared.
        TuyaAssistantUpdateWidgetService.enqueueUpdate(MicroContext.getApplication());
    }
}
