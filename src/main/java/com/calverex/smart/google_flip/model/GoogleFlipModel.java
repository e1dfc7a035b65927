/*
 * Turns the auth code request into presenter results: requestAuthCode calls GoogleFlipBusiness,
 * maps success to resultSuccess with code 1 and maps failure to resultError with code 2. A failure
 * carries the server's error code and message. The business object is created in the constructor,
 * so it exists before any request, and it is torn down in onDestroy.
 */
package com.calverex.smart.google_flip.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.google_flip.bean.GoogleFlipAuthCodeBean;

public class GoogleFlipModel extends BaseModel {
    private GoogleFlipBusiness business;

    public GoogleFlipModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        initBusiness();
    }

    private void initBusiness() {
        business = new GoogleFlipBusiness();
    }

    public void requestAuthCode() {
        business.getAuthCode(new Business.ResultListener<GoogleFlipAuthCodeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  GoogleFlipAuthCodeBean skillAuthCodeBean, String s) {
                // Only the response's error fields are passed on; the bean given to onFailure is
                // dropped.
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse,
                                  GoogleFlipAuthCodeBean skillAuthCodeBean, String s) {
                resultSuccess(1, skillAuthCodeBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
