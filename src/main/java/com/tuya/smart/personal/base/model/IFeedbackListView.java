/*
 * View contract that receives the list of feedback messages to display.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public interface IFeedbackListView extends IView {
    void showFeedbackMessages(ArrayList<FeedbackMsgBean> messages);
}
