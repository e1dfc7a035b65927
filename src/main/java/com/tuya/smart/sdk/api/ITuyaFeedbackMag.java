/*
 * Feedback messages: addMsg sends content and a phone and answers with a FeedbackMsgBean, while
 * getMsgList answers with a list of them.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.List;

public interface ITuyaFeedbackMag {

    void addMsg(String content, String phone, ITuyaDataCallback<FeedbackMsgBean> resultCallback);

    void getMsgList(ITuyaDataCallback<List<FeedbackMsgBean>> resultCallback);
}
