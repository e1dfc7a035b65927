/*
 * TTS service that builds a new TuyaTtsModel from the given context and handler on each
 * createTtsModel call, so two callers never get the same model instance.
 */
package com.tuya.smart.tts;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.tts.api.AbsTuyaTtsService;
import com.tuya.smart.tts.api.ITtsModel;

import unnamed.TuyaTtsModel;

public class TuyaTtsService extends AbsTuyaTtsService {
    @Override
    public ITtsModel createTtsModel(Context context, SafeHandler handler) {
       return new TuyaTtsModel(context,handler);
    }
}
