package com.calverex.smart.feedback.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/**
 * A feedback talk's messages as their presenter sees them (joined from the older personal tree's
 * IFeedbackListView).
 */
public interface IFeedbackListView extends IView {
    /** Receives the messages to show. */
    void showFeedbackMessages(ArrayList<FeedbackMsgBean> messages);
}
