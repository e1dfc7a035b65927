/*
 * Plain data holder pairing a request number string with an integer state; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.calverex.smart.ipc.panel.api.recognition.bean;

import androidx.annotation.Keep;

@Keep
public class RecognitionResult {
    private String requestNo;
    private int state;

    public String getRequestNo() {
        return requestNo;
    }

    public int getState() {
        return state;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setState(int state) {
        this.state = state;
    }
}
