/*
 * Abstract micro-service that turns a context and SafeHandler into an ITtsModel; TuyaTtsService
 * supplies the implementation.
 */
package com.tuya.smart.tts.api;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTuyaTtsService extends MicroService {
   public abstract ITtsModel createTtsModel(Context context, SafeHandler safeHandler);
}
