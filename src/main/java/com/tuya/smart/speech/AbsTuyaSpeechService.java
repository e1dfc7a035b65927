/*
 * Abstract MicroService whose only contract is building an IChatModel from a Context, a
 * SafeHandler and a LoaderManager, with no availability check.
 */
package com.tuya.smart.speech;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.speech.model.IChatModel;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTuyaSpeechService extends MicroService {

    public abstract IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager manager);
}
