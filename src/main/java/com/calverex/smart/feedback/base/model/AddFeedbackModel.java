package com.calverex.smart.feedback.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.model.IAddFeedbackModel;

/**
 * Sends a new feedback to the cloud (thing.m.feedback.add, beside the talk list's
 * thing.m.feedback.list); the result goes to the presenter's handler as {@link #MSG_ADD}.
 */
public class AddFeedbackModel extends BaseModel implements IAddFeedbackModel {
    public static final int MSG_ADD = 1;

    private final Business business = new Business();

    public AddFeedbackModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /** typeId is the talk answered (its hdId), or null for a new talk; position is its hdType. */
    @Override
    public void submitFeedback(String typeId, String content, String contactInfo, int position) {
        ThingApiParams params = new ApiParams("thing.m.feedback.add", "1.0");
        params.setSessionRequire(true);
        params.putPostData("content", content);
        params.putPostData("contact", contactInfo);
        params.putPostData("hdType", position);
        if (!TextUtils.isEmpty(typeId)) {
            params.putPostData("hdId", typeId);
        }
        business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultError(MSG_ADD, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultSuccess(MSG_ADD, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }
}
