package com.tuya.smart.tuyaassisant.widget.service;

import android.content.Context;

import com.calverex.smart.speech.api.AbsUpdateWidgetService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The assistant's widget service: an update redraws the voice assistant's launcher widgets. */
@ThingService
public class TuyaAssistantWidgetService extends AbsUpdateWidgetService {

    @Override
    public void updateWidget(Context context) {
        TuyaAssistantUpdateWidgetService.enqueueUpdate(context);
    }
}
