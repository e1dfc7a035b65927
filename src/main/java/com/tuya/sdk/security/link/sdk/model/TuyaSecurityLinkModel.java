package com.tuya.sdk.security.link.sdk.model;

import android.content.Context;

import com.tuya.sdk.security.link.api.callback.ITuyaSecurityLinkCallback;
import com.tuya.sdk.security.link.sdk.business.TuyaSecurityLinkBusiness;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class TuyaSecurityLinkModel extends BaseModel {
    private final TuyaSecurityLinkBusiness mBusiness;

    public TuyaSecurityLinkModel(Context context) {
        super(context);
        mBusiness = new TuyaSecurityLinkBusiness();
    }


    public void initWithHomeId(Long gid, String extra, final ITuyaSecurityLinkCallback callback) {
        // Module 11 and biz 2 are fixed here, so callers of this model can only choose the home id
        // and extra.
        mBusiness.initWithHomeId(gid, 11, 2, extra, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String errMsg) {
                if (callback != null) {
                    // The error code and message come from bizResponse rather than errMsg, so a
                    // null bizResponse on failure would throw here.
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String errMsg) {
                // A null callback is allowed and simply drops the result.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // mBusiness is final and set in the constructor, so this check only matters if onDestroy
        // runs during construction.
        if(mBusiness != null){
            mBusiness.onDestroy();
        }
    }
}
