// Stand-in for the cloud speech-recognition SDK (no registry serves it): no recognition engine runs here.
package com.iflytek.cloud;

/** One piece of a recognition result, as the JSON text the engine sent. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
