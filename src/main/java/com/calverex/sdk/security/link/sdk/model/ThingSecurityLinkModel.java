/*
 * Adapts the network layer to the SDK callback. initWithHomeId sends a fixed module and biz pair
 * through ThingSecurityLinkBusiness, then turns the listener's failure or success into a call on
 * the caller's IThingSecurityLinkCallback. The model creates one business object in its
 * constructor, keeps it for its lifetime and destroys it in onDestroy.
 */
package com.calverex.sdk.security.link.sdk.model;

import android.content.Context;

import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback;
import com.calverex.sdk.security.link.sdk.business.ThingSecurityLinkBusiness;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class ThingSecurityLinkModel extends BaseModel {
    private final ThingSecurityLinkBusiness mBusiness;

    public ThingSecurityLinkModel(Context context) {
        super(context);
        mBusiness = new ThingSecurityLinkBusiness();
    }

    public void initWithHomeId(Long ownerId, String extra, IThingSecurityLinkCallback callback) {
        // Module 11 and biz 1001 are fixed here, so a caller supplies only the owner id and the
        // extra string.
        mBusiness.initWithHomeId(ownerId, 11, 1001, extra, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean o, String url) {
                // A null callback is accepted, and the response is then dropped without notice.
                if (callback != null) {
                    // Only the error code and message reach the caller; the Boolean payload and
                    // the URL are discarded.
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean jsonObj, String apiName) {
                if (callback != null) {
                    // The server's Boolean is passed through as it is, so the caller must tell a
                    // false result apart from a failure, which arrives in onFailure instead.
                    callback.onSuccess(jsonObj);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
