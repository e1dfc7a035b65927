/*
 * Router provider for the speech module. It maps the speech route key to the chat screen. For the
 * initSpeech action, it initializes SpeechUtility with the action's context and a key string
 * resource. Other actions get only the parent's handling.
 */
package com.tuya.speech;

import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.tuya.speech.activity.ChatActivity;

import unnamed.ActionParams;
import com.tuya.smart.router.Provider;

public class SpeechProvider extends Provider {
    private static final String TAG = "SpeechProvider";

    @Override
    protected void loadActivityRouter() {
        super.loadActivityRouter();
        addActivityRouter(SpeechRouter.ACTIVITY_SPEECH, ChatActivity.class);
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        super.invokeAction(actionParams);
        switch (actionParams.getAction()) {
            case "initSpeech":
                Log.d(TAG, "initSpeech");
                SpeechUtility.createUtility(actionParams.getContext(),
                        actionParams.getContext().getString(R.string.speech_recognition_secret_key_xunfei));
                break;
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }
}
