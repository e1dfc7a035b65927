package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

/** The members of the user's homes, kept by the cloud. */
public class ThingHomeMember implements IThingHomeMember {

    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        new HomeBusiness().removeMember(memberId, HomeBusiness.toCallback(callback));
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        new HomeBusiness().processInvitation(homeId, accept, HomeBusiness.toCallback(callback));
    }

    @Override
    public void queryMemberList(long homeId, final IThingGetMemberListCallback callback) {
        new HomeBusiness().queryMemberList(homeId, new Business.ResultListener<ArrayList<MemberBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MemberBean> members, String apiName) {
                callback.onSuccess(members == null ? new ArrayList<>() : members);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MemberBean> members, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }
}
