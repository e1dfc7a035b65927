package com.tuya.sdk.feedback.presenter;

import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaFeedbackMag;
import com.tuya.smart.sdk.api.ITuyaFeedbackManager;

/**
 * The feedback SDK: the manager of the user's feedbacks, and one talk's messages (its id and type).
 */
public class TuyaFeedback implements ITuyaFeedback {
    private final ITuyaFeedbackManager manager = new TuyaFeedbackManager();

    @Override
    public ITuyaFeedbackManager getFeedbackManager() {
        return manager;
    }

    @Override
    public ITuyaFeedbackMag getFeedbackMsg(String tuyaUid, int sortNum) {
        return new TuyaFeedbackMsg(tuyaUid, sortNum);
    }
}
