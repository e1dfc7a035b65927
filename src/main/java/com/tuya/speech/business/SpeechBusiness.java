package com.tuya.speech.business;

import com.tuya.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;

public class SpeechBusiness extends Business {

    private static final String API_SPEECH_COMMAND = "tuya.m.voice.control";

    public static final String RES_EXCUTE_OK = "ok";

    public void speechCommandRequest(String command, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_SPEECH_COMMAND, "2.0");
        apiParams.putPostData("command", command);
        // The call needs a logged-in session. The result reaches the listener asynchronously.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, listener);
    }
}
