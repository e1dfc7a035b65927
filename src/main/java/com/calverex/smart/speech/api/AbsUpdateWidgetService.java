package com.calverex.smart.speech.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The assistant's home-screen widget service: brings the widget up to date (after the AI switch
 * turned on); the voice assistant's launcher widgets implement it (TuyaAssistantWidgetService).
 */
public abstract class AbsUpdateWidgetService extends MicroService {
    public abstract void updateWidget(Context context);
}
