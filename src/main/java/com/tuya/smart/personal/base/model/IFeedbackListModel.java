/*
 * Model contract with a load call for feedback messages and a getter that returns the messages as
 * a list.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public interface IFeedbackListModel extends IModel {
    void loadFeedbackMessages();
    ArrayList<FeedbackMsgBean> getFeedbackMessages();
}
