// Stand-in for the chat screen's Google cloud speech backend (server: Google's speech service,
// whose client and credentials this program lacks): its platform never starts.
package com.tuya.speech.model;

import android.content.Context;

import androidx.loader.app.LoaderManager;

import com.calverex.smart.android.common.utils.SafeHandler;

/**
 * Speech through Google's cloud recognizer, which can't be reached here: the platform's start is
 * reported as failed (9211, as the FlyTek model reports a failed init), and nothing is heard.
 */
public class GoogleChatModel extends BaseChatModel {
    public static final String ERROR_UNAVAILABLE = "-1";

    public GoogleChatModel(Context ctx, SafeHandler handler, LoaderManager loaderManager) {
        super(ctx, handler);
        initPlatform();
    }

    @Override
    void initPlatform() {
        resultError(9211, ERROR_UNAVAILABLE, "");
    }

    @Override
    int startListening() {
        return -1;
    }

    @Override
    public void stopListen() {
    }
}
