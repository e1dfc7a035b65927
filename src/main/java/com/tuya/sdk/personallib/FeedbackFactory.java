package com.tuya.sdk.personallib;

import com.tuya.sdk.feedback.presenter.TuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaFeedback;

/**
 * Makes the personal centre plug-in's feedback SDK: its manager (types, talks, a new feedback)
 * and a talk's messages.
 */
public final class FeedbackFactory {

    private FeedbackFactory() {
    }

    public static ITuyaFeedback create() {
        return new TuyaFeedback();
    }
}
