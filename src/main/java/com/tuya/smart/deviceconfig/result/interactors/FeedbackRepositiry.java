/*
 * Repository contract that sends feedback with an integer list and text, and answers through a
 * success-or-failure callback.
 */
package com.tuya.smart.deviceconfig.result.interactors;

import java.util.List;

public interface FeedbackRepositiry {
    interface FeedbackCallback{
        void onSuccess();
        void onFailure();
    }
    void submitFeedback(int i, List<Integer> integerList,String s, FeedbackCallback callback);
}
