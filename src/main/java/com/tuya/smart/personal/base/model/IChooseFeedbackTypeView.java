/*
 * View contract that receives the feedback type entries to display for selection.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public interface IChooseFeedbackTypeView extends IView {
    void showFeedbackTypes(ArrayList<FeedbackTypeViewBean> typeList);
}
