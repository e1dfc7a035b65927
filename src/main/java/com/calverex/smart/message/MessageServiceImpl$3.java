/*
 * Adapts a push-status result callback to a Business.ResultListener. It stores the parsed
 * isPushEnable value through PushStatusUtils before reporting it as an Integer, and it routes
 * empty results into onError.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

class MessageServiceImpl$3 implements IThingResultCallback<PushStatusBean> {
    Business.ResultListener resultListener;

    @Override
    public void onSuccess(PushStatusBean result) {
        // A null bean or a null or empty isPushEnable is reported to the listener as a failure.
        if (result != null && result.getIsPushEnable() != null && !result.getIsPushEnable().isEmpty()) {
            // The string is parsed twice, once as an int for storage and once as an Integer for
            // the listener; "1" becomes 1 in both.
            PushStatusUtils.savePushStatus(Integer.parseInt(result.getIsPushEnable()));
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setSuccess(Boolean.TRUE);
            this.resultListener.onSuccess(businessResponse, Integer.valueOf(result.getIsPushEnable()), "");
        } else {
            onError(null, "empty push status");
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // onError also serves the empty-result path from onSuccess, which passes a null error code
        // and the message "empty push status".
        if (this.resultListener != null) {
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setErrorCode(errorCode);
            businessResponse.setErrorMsg(errorMessage);
            this.resultListener.onFailure(businessResponse, null, "");
        }
    }
}
