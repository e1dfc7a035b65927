/*
 * Sends the user's feedback requests through one shared Business, each as version 1.0 with a
 * session required. The list calls pass the cloud's ArrayList result straight to the callback's
 * List. addFeedback answers success with a message built locally from the sent content and the
 * current time, because the cloud returns only a boolean.
 */
package com.tuya.sdk.feedback.presenter;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaFeedbackManager;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedbacks in the cloud: the types a feedback can be of (thing.m.feedback.type.list),
 * a new feedback (thing.m.feedback.add, answered with the message sent) and the talks
 * (thing.m.feedback.list).
 */
public class TuyaFeedbackManager implements ITuyaFeedbackManager {
    /**
     * One Business per manager carries all three calls.
     */
    private final Business business = new Business();

    @Override
    public void getFeedbackType(ITuyaDataCallback<List<FeedbackTypeRespBean>> resultCallback) {
        business.asyncArrayList(params("thing.m.feedback.type.list"), FeedbackTypeRespBean.class, listener(resultCallback));
    }

    @Override
    public void addFeedback(final String content, String phone, String imgPath, int feedbackTypeId,
                            final ITuyaDataCallback<FeedbackMsgBean> resultCallback) {
        ThingApiParams params = params("thing.m.feedback.add");
        params.putPostData("content", content);
        // The cloud's field names differ from the parameters: phone goes as contact, the type id
        // as hdType and the image path as images.
        params.putPostData("contact", phone);
        params.putPostData("hdType", feedbackTypeId);
        params.putPostData("images", imgPath);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Error code and message come from the cloud's response unchanged.
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Only content and creation time are set; the message's type is left unset.
                FeedbackMsgBean sent = new FeedbackMsgBean();
                sent.setContent(content);
                // Creation time is in whole seconds, for example 1234567 ms gives 1234.
                sent.setCtime((int) (System.currentTimeMillis() / 1000));
                resultCallback.onSuccess(sent);
            }
        });
    }

    @Override
    public void getFeedbackList(ITuyaDataCallback<List<FeedbackBean>> resultCallback) {
        business.asyncArrayList(params("thing.m.feedback.list"), FeedbackBean.class, listener(resultCallback));
    }

    private static ThingApiParams params(String api) {
        ThingApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * Adapts a list callback to the Business listener, forwarding the error code and message on
     * failure and the result list as it is on success.
     */
    private static <T> Business.ResultListener<ArrayList<T>> listener(final ITuyaDataCallback<List<T>> callback) {
        return new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<T> bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<T> bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        };
    }
}
