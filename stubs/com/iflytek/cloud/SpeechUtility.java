// Stand-in for the cloud speech-recognition SDK (no registry serves it): no recognition engine runs here.
package com.iflytek.cloud;

import android.content.Context;

/** Holds the SDK's start-up parameters (app id and so on). */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
