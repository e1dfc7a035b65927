/*
 * Abstract feedback micro-service whose operations all run asynchronously and report through a
 * Business.ResultListener: string results for submitting and sending feedback, boolean results for
 * the availability, status and enabled checks.
 */
package com.calverex.smart.feedback.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

public abstract class FeedbackService extends MicroService {
    public abstract void submitFeedback(String templateId,String content,String contact,Business.ResultListener<String> listener);

    public abstract void checkFeedbackAvailable(Business.ResultListener<Boolean> listener);

    public abstract void queryFeedbackStatus(Business.ResultListener<Boolean> listener);

    public abstract void queryFeedbackEnabled(Business.ResultListener<Boolean> listener);

    public abstract void sendFeedback(String region, String uuid, String categorieCode, Business.ResultListener<String> listener);
}
