/*
 * Abstract micro-service contract: implementations report whether the service is available for a
 * Context and build an IChatModel from a Context, SafeHandler and LoaderManager.
 */
package com.tuya.smart.speech.api;

import android.content.Context;

import androidx.loader.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.speech.api.model.IChatModel;

/**
 * 谷歌语音识别
 */
public abstract class AbsGoogleSpeechService extends MicroService {

    public abstract boolean isAvailable(Context context);

    public abstract IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager manager);
}

