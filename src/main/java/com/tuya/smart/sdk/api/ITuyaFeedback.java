/*
 * Entry point that hands out the feedback manager, or a message handler for a uid and a sort
 * number.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaFeedback {

    ITuyaFeedbackManager getFeedbackManager();

    ITuyaFeedbackMag getFeedbackMsg(String tuyaUid, int sortNum);
}
