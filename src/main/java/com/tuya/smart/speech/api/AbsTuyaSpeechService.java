/*
 * Abstract micro-service whose only member builds an IChatModel from a Context, SafeHandler and
 * LoaderManager; unlike the Google variant it declares no availability check.
 */
package com.tuya.smart.speech.api;

import android.content.Context;

import androidx.loader.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.speech.api.model.IChatModel;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTuyaSpeechService extends MicroService {

    public abstract IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager loaderManager);
}
