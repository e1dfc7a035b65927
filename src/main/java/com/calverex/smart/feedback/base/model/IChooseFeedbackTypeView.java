package com.calverex.smart.feedback.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

/** The feedback type chooser: shows the rows of the types the user can pick. */
public interface IChooseFeedbackTypeView extends IView {
    void showFeedbackTypes(ArrayList<FeedbackTypeViewBean> list);
}
