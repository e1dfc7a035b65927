/*
 * Fetches one feedback talk's messages. loadFeedbackMessages sends a session-bound request that
 * carries the talk's hdId and hdType through the model's own Business. The listener then reports
 * the answer through resultSuccess or resultError under MSG_MESSAGES to the handler passed in at
 * construction. The talk is fixed when the model is built, so every load asks for the same talk,
 * and onDestroy cancels what is still in flight.
 */
package com.calverex.smart.feedback.base.model;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/**
 * Loads the messages of one feedback talk (its hdId and hdType) from the cloud call
 * thing.m.feedback.msg.list; the result goes to the presenter's handler as {@link #MSG_MESSAGES}.
 */
public class FeedbackListModel extends BaseModel {
    /**
     * The message's what code, which FeedbackListPresenter.handleMessage matches to pick up the
     * result.
     */
    public static final int MSG_MESSAGES = 1;

    private final Business business = new Business();
    /**
     * Set once by the constructor, so reloading cannot switch to another talk.
     */
    private final String hdId;
    private final int hdType;

    public FeedbackListModel(Context ctx, SafeHandler handler, String hdId, int hdType) {
        super(ctx, handler);
        this.hdId = hdId;
        this.hdType = hdType;
    }

    public void loadFeedbackMessages() {
        ThingApiParams params = new ApiParams("thing.m.feedback.msg.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        business.asyncArrayList(params, FeedbackMsgBean.class, new Business.ResultListener<ArrayList<FeedbackMsgBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                // On failure no list travels, only the error code and message, which the presenter
                // shows as an error tip.
                resultError(MSG_MESSAGES, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                // A null list from the server becomes an empty one, so the receiver gets a list
                // and never null.
                resultSuccess(MSG_MESSAGES, bizResult == null ? new ArrayList<FeedbackMsgBean>() : bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels this model's pending requests; FeedbackListPresenter.onDestroy calls it after
        // its own teardown.
        business.cancelAll();
    }
}
