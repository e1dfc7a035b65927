/*
 * View contract that shows and hides a loading indicator while a submission runs.
 */
package com.tuya.smart.deviceconfig.result.iview;

public interface IFeedbackView {
     void showSubmitLoading();
     void hideSubmitLoading();
}
