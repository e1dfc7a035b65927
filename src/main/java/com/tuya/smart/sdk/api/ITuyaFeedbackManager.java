/*
 * Feedback operations that each answer through an ITuyaDataCallback: listing types, adding an
 * entry and listing entries.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;

import java.util.List;

/**
 * addFeedback takes content, a phone, an image path and an int feedback type id, and answers with
 * a FeedbackMsgBean.
 */
public interface ITuyaFeedbackManager {

    /**
     * 获取反馈类型
     */
    void getFeedbackType(ITuyaDataCallback<List<FeedbackTypeRespBean>> resultCallback);

    /**
     * 添加反馈
     */
    void addFeedback(String content, String phone, String imgPath, int feedbackTypeId,
                     ITuyaDataCallback<FeedbackMsgBean> resultCallback);

    /**
     * 获取反馈列表
     */
    void getFeedbackList(ITuyaDataCallback<List<FeedbackBean>> resultCallback);
}
