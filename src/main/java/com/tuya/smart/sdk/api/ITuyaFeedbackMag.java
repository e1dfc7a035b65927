package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;

import java.util.List;

public interface ITuyaFeedbackMag {

    /**
     * Adds a message to this thread; the success value echoes the stored message.
     */
    void addMsg(String content, String phone, ITuyaDataCallback<FeedbackMsgBean> resultCallback);

    /**
     * Returns all messages of this thread.
     */
    void getMsgList(ITuyaDataCallback<List<FeedbackMsgBean>> resultCallback);
}
