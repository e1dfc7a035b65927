package com.tuya.smart.feedback.api;

import com.calverex.smart.android.network.Business;

import unnamed.BaseService;

/**
 * Contract for the feedback backend; every call reports its result asynchronously through the
 * given listener rather than by return value.
 */
public abstract class FeedbackService extends BaseService {
    public abstract void queryFeedbackStatus(Business.ResultListener<Boolean> listener);

    public abstract void queryFeedbackEnabled(Business.ResultListener<Boolean> listener);

    public abstract void sendFeedback(String content, String images, String contact, Business.ResultListener<String> listener);
}
