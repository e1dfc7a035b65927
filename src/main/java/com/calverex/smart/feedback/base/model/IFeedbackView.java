/*
 * View contract through which a presenter hands a list of feedback talks to the screen.
 */
package com.calverex.smart.feedback.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public interface IFeedbackView extends IView {
    void showTalks(ArrayList<FeedbackTalkBean> talks);
}
