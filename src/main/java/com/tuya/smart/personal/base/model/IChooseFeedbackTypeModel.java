/*
 * Model contract whose single call starts loading the available feedback types.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IChooseFeedbackTypeModel extends IModel {
    void loadFeedbackTypes();
}
