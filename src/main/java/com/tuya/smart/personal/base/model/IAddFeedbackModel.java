/*
 * Model contract that submits feedback from a type id, content, contact info and a position.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IAddFeedbackModel extends IModel {
    void submitFeedback(String typeId, String content, String contactInfo, int position);
}
