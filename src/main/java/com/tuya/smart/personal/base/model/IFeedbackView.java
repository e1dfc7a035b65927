package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public interface IFeedbackView extends IView {
    /**
     * Receives the conversation entries to display in order.
     */
    void showFeedbackTalks(ArrayList<FeedbackTalkBean> talks);
}
