/*
 * Fetches the session's feedback talks. loadFeedbackTalks sends a session-bound request with no
 * parameters through the model's own Business. The listener reports the list, or the error code
 * and message, to the constructor's handler under MSG_TALKS. FeedbackPresenter calls this method,
 * matches that code in handleMessage, and calls onDestroy to cancel requests still pending.
 */
package com.calverex.smart.feedback.base.model;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackModel;

import java.util.ArrayList;

/**
 * Loads the user's feedback talks from the cloud; the result goes to the presenter's handler as
 * {@link #MSG_TALKS}.
 */
public class FeedbackModel extends BaseModel implements IFeedbackModel {
    public static final int MSG_TALKS = 1;

    private final Business business = new Business();

    public FeedbackModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void loadFeedbackTalks() {
        ThingApiParams params = new ApiParams("thing.m.feedback.list", "1.0");
        params.setSessionRequire(true);
        business.asyncArrayList(params, FeedbackTalkBean.class, new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                // Only the error code and message travel; FeedbackPresenter then shows an empty
                // list in place of the talks.
                resultError(MSG_TALKS, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                // Null becomes an empty list, so FeedbackPresenter's mTalks is never null and a
                // position lookup can fail only by range.
                resultSuccess(MSG_TALKS, bizResult == null ? new ArrayList<FeedbackTalkBean>() : bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }
}
