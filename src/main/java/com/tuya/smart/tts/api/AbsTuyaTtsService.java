package com.tuya.smart.tts.api;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;

import unnamed.BaseService;

public abstract class AbsTuyaTtsService extends BaseService {
   /**
    * Implementations return a new text-to-speech model that posts through the given handler.
    */
   public abstract ITtsModel createTtsModel(Context context, SafeHandler safeHandler);
}
