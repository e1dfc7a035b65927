/*
 * Wraps one feedback thread, picked by feedback id and type, and hands adding a message and
 * fetching the message list to a FeedbackMsgsModel. That model is built once in the constructor
 * against the SDK's application context. Results come back only through the given callbacks, and
 * each method just delegates between AppMethodBeat entry and exit trace marks.
 */
package com.tuya.sdk.feedback.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.feedback.model.FeedbackMsgsModel;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaFeedbackMag;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.List;

/**
 * Adds and lists the messages of a feedback
 */
public class TuyaFeedbackMsg implements ITuyaFeedbackMag {
    private FeedbackMsgsModel model;

    public TuyaFeedbackMsg(String feedbackId, int feedbackType) {
        AppMethodBeat.i(31143);
        model = new FeedbackMsgsModel(ThingSdk.getApplication(), null, feedbackId, feedbackType);
        AppMethodBeat.o(31143);
    }

    @Override
    public void addMsg(String msg, String questionTypeCode, ITuyaDataCallback<FeedbackMsgBean> callback) {
        AppMethodBeat.i(31144);
        model.addMsg(msg, questionTypeCode, callback);
        AppMethodBeat.o(31144);
    }

    @Override
    public void getMsgList(ITuyaDataCallback<List<FeedbackMsgBean>> callback) {
        AppMethodBeat.i(31145);
        model.getMsgList(callback);
        AppMethodBeat.o(31145);
    }
}
