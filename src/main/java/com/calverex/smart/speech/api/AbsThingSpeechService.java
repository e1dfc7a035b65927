/*
 * Abstract micro service whose single method builds a chat model from a context, a handler and a
 * loader manager. The result may be null, so callers must check it.
 */
package com.calverex.smart.speech.api;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.speech.api.model.IChatModel;

public abstract class AbsThingSpeechService extends MicroService {
    /**
     * Create intelligent dialogue model
     */
    @Nullable
    public abstract IChatModel createChatModel(Context context, SafeHandler safeHandler, LoaderManager loaderManager);
}
