/*
 * View contract from which the feedback form's content and contact text are read.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;

public interface IAddFeedbackView extends IView {
    String getFeedbackContent();
    String getContactInfo();
}
