/*
 * Model contract whose single call starts loading the feedback talks.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IFeedbackModel extends IModel {
    void loadFeedbackTalks();
}
