package com.tuya.sdk.security.service.sdk.model;

import android.content.Context;

import com.tuya.sdk.security.service.api.bean.ServiceDealerBean;
import com.tuya.sdk.security.service.api.callback.ITuyaSecurityServiceCallback;
import com.tuya.sdk.security.service.sdk.business.TuyaSecurityServiceBusiness;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class TuyaSecurityServiceModel extends BaseModel {

    private final TuyaSecurityServiceBusiness mBusiness;

    public TuyaSecurityServiceModel(Context context) {
        super(context);
        mBusiness = new TuyaSecurityServiceBusiness();
    }

    public void getServiceInfoWithHandler(final ITuyaSecurityServiceCallback callback) {
        // The business layer's result type is reduced to a single boolean before it reaches the
        // callback.
        mBusiness.getServiceInfoWithHandler(new Business.ResultListener<ServiceDealerBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ServiceDealerBean result, String errMsg) {
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ServiceDealerBean result, String errMsg) {
                if (callback != null) {
                    // A successful response with a null bean would throw a NullPointerException
                    // here.
                    callback.onSuccess(result.isBind());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
            // No null check is needed because mBusiness is final and assigned in the constructor.
            mBusiness.onDestroy();
    }
}
