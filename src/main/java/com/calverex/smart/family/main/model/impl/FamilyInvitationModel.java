/*
 * Answers family invitations and reports the outcome through resultSuccess and resultError codes.
 * acceptInvitation hands the code to AbsFamilyService, found per call, and does nothing when that
 * service is missing; processInvitation uses the member use case to agree or decline by home id.
 * Each path that ends in joining posts a FamilyJoinEventModel on the event bus, so other listeners
 * can reload family data.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.event.FamilyJoinEventModel;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.sdk.api.IResultCallback;

public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {
    public static final String TAG = "FamilyInvitationModel";

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Holds no use case or listener of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void acceptInvitation(String code) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            return;
        }
        // Success replies with code 100 and no payload; failure replies with -111 and the
        // service's code and message.
        absFamilyService.updateFamilyName(code, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(-111, s, s1);
            }

            @Override
            public void onSuccess() {
                resultSuccess(100,null);
                FenriRaSdk.getEventBus().post(new FamilyJoinEventModel());
            }
        });
    }

    @Override
    public void processInvitation(long homeId, boolean isAgree) {
        // Every outcome is reported through resultSuccess, with the error message as payload on
        // failure, so only the code tells them apart: agree gives 100 on success and -100 on
        // failure, decline gives -102 on success and 102 on failure.
        FamilyManagerCoreKit.getMemberUseCase().processInvitation(homeId, isAgree, new IFamilyMemberResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "processInvitation failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                resultSuccess(isAgree ? -100 : 102, errorMsg);
            }

            @Override
            public void onSuccess() {
                StringBuilder sb = new StringBuilder();
                sb.append("processInvitation onSuccess homeId=");
                sb.append(homeId);
                sb.append(" action=");
                sb.append(isAgree);
                resultSuccess(isAgree ? 100 : -102, null);
                //接受邀请后通知家庭数据更新
                if(isAgree) {
                    FenriRaSdk.getEventBus().post(new FamilyJoinEventModel());
                }
            }
        });
    }

}
