/*
 * Contract for submitting feedback, which reports the outcome through a callback's success or
 * failure method.
 */
package com.tuya.smart.deviceconfig.result.interactors;

public interface FeedbackInteractor {

    interface FeedbackCallback{
        void onSuccess();
        void onFailure();
    }


    void submitFeedback(int i,String s,String[] t,boolean[] flag,String pid,FeedbackCallback callback);
}
