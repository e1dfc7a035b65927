/*
 * Implements FeedbackService by delegating each call to a single FeedbackRequest. Whichever method
 * runs first creates that request, and later calls reuse it. onDestroy passes destruction on to
 * the request if one was ever created. checkFeedbackAvailable is an alias for
 * queryFeedbackEnabled, and queryFeedbackStatus forwards its results through a wrapping listener.
 */
package com.tuya.smart.feedback;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.api.FeedbackService;

import unnamed.FeedbackRequest;

public class FeedbackServiceImpl extends FeedbackService {

    /**
     * Created lazily by the first call that needs it and shared by every later call. It stays null
     * until such a call happens.
     */
    public FeedbackRequest feedbackRequest;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a service destroyed before any request method ran.
        if (feedbackRequest != null) {
            feedbackRequest.onDestroy();
        }
    }

    @Override
    public void queryFeedbackEnabled(Business.ResultListener<Boolean> listener) {
        // Each method repeats this lazy creation, so any of them may be the first call.
        if (feedbackRequest == null) {
            feedbackRequest = new FeedbackRequest();
        }
        feedbackRequest.queryFeedbackEnabled(listener);
    }

    @Override
    public void sendFeedback(String region, String uuid, String categorieCode, Business.ResultListener<String> listener) {
        if (feedbackRequest == null) {
            feedbackRequest = new FeedbackRequest();
        }
        feedbackRequest.sendFeedback(region, uuid, categorieCode, listener);
    }

    @Override
    public void submitFeedback(String templateId, String content, String contact, Business.ResultListener<String> listener) {
        if (feedbackRequest == null) {
            feedbackRequest = new FeedbackRequest();
        }
        feedbackRequest.submitFeedback(templateId, content, contact, listener);
    }

    @Override
    public void checkFeedbackAvailable(Business.ResultListener<Boolean> listener) {
        // Gives exactly the same answer and callbacks as queryFeedbackEnabled.
        queryFeedbackEnabled(listener);
    }

    @Override
    public void queryFeedbackStatus(final Business.ResultListener<Boolean> listener) {
        if (feedbackRequest == null) {
            feedbackRequest = new FeedbackRequest();
        }
        // The wrapper passes failure and success on unchanged, with the same response, result and
        // API name. The listener must be non-null, because it is dereferenced when either callback
        // fires.
        feedbackRequest.queryFeedbackStatus(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse error, Boolean bizResult, String apiName) {
                listener.onFailure(error, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse resp, Boolean bizResult, String apiName) {
                listener.onSuccess(resp, bizResult, apiName);
            }
        });
    }
}
