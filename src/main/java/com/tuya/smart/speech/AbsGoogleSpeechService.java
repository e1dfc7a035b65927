/*
 * Abstract MicroService contract with two operations: report whether it is available for a
 * Context, and build an IChatModel from a Context, a SafeHandler and a LoaderManager.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.model.IChatModel;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGoogleSpeechService extends MicroService {

    public abstract boolean isAvailable(Context context);

    public abstract IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager manager);
}
