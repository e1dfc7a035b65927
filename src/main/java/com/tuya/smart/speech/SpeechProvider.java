/*
 * Registers the chat screen under the "speech" route and, on the "initSpeech" action, starts the
 * iFlytek speech SDK with an app id taken from string resources. The provider's key is its TAG.
 */
package com.tuya.smart.speech;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.tuya.smart.router.Provider;
import com.tuya.smart.speech.activity.ChatActivity;

import unnamed.RouterActionParams;

public class SpeechProvider extends Provider {

    private static final String TAG = "SpeechProvider";

    @Override
    protected void loadActivityRouter() {
        super.loadActivityRouter();
        addActivityRouter("speech", ChatActivity.class);
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        super.invokeAction(actionParams);
        switch (actionParams.getAction()) {
            case "initSpeech":
                String appID = actionParams.getContext().getString(R.string.sppech_ifly_app_id);
                // An empty first resource falls back to a second string resource, so the SDK
                // always receives whichever id is configured.
                if (TextUtils.isEmpty(appID)) {
                    appID = actionParams.getContext().getString(R.string.speech_recognition_secret_key_xunfei);
                }
                SpeechUtility.createUtility(actionParams.getContext(),
                        "appid=" + appID + ",lib_name=msctuya");
                break;
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }
}
