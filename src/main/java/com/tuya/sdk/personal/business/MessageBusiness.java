/*
 * Sends the feedback calls for one talk, identified by hdId and hdType, through the network
 * Business base class. Both requests are built by params, which adds the session requirement and
 * the talk's identifiers. Each answer is reshaped before it reaches the caller's listener: the
 * message list becomes a page bean, and the add call's boolean becomes a message built locally.
 */
package com.tuya.sdk.personal.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgListBean;

import java.util.ArrayList;

/**
 * A feedback talk's messages in the cloud (its hdId and hdType): a page of them from a time on
 * (thing.m.feedback.msg.list; the page's last time is its newest message's, or the time asked when
 * it holds none), and a new message (thing.m.feedback.add, answered with the message sent).
 */
public class MessageBusiness extends Business {

    public void getFeedback(final int startTime, int limit, String hdId, int hdType,
                            final ResultListener<FeedbackMsgListBean> listener) {
        ThingApiParams params = params("thing.m.feedback.msg.list", hdId, hdType);
        params.putPostData("startTime", startTime);
        params.putPostData("limit", limit);
        asyncArrayList(params, FeedbackMsgBean.class, new ResultListener<ArrayList<FeedbackMsgBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                // A failure passes the response on with a null result.
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                FeedbackMsgListBean page = new FeedbackMsgListBean();
                // The page's last time starts at the time asked for and rises to the newest ctime.
                // With a start of 100 and messages at 120 and 150 it is 150; with no messages it
                // stays 100.
                int lastTime = startTime;
                if (bizResult != null) {
                    for (FeedbackMsgBean msg : bizResult) {
                        lastTime = Math.max(lastTime, msg.getCtime());
                    }
                }
                page.setList(bizResult);
                page.setLastTime(lastTime);
                listener.onSuccess(bizResponse, page, apiName);
            }
        });
    }

    public void addFeedback_2(final String content, String contact, String hdId, int hdType,
                              final ResultListener<FeedbackMsgBean> listener) {
        ThingApiParams params = params("thing.m.feedback.add", hdId, hdType);
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                FeedbackMsgBean sent = new FeedbackMsgBean();
                sent.setContent(content);
                // The sent message is built here, not read from the answer. Only its content and
                // the current time in seconds are set, cast to int like the list's ctime, and
                // contact is not copied.
                sent.setCtime((int) (System.currentTimeMillis() / 1000));
                listener.onSuccess(bizResponse, sent, apiName);
            }
        });
    }

    private static ThingApiParams params(String api, String hdId, int hdType) {
        ThingApiParams params = new ApiParams(api, "1.0");
        // Both feedback calls need a logged-in session.
        params.setSessionRequire(true);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        return params;
    }
}
