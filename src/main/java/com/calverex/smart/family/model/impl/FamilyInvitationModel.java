/*
 * Handles the two ways a user joins a family. One answers an invitation by home id through
 * FamilyMemberManager's member use case; the other joins from a configuration URL through the
 * family use case. Outcomes go back through BaseModel's result methods, and each successful join
 * posts a FamilyJoinEventModel on the FenriRaSdk event bus.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.event.FamilyJoinEventModel;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.model.IFamilyInvitationModel;

public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {

    public static final String TAG = "FamilyInvitationModel";

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void processInvitation(long homeId, boolean isAccept) {
        // A new FamilyMemberManager is created on every call instead of being kept as a field.
        FamilyMemberManager instance = FamilyMemberManager.create();
        instance.getMemberUseCase().processInvitation(homeId, isAccept, new IFamilyMemberResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(FamilyInvitationModel.TAG, "processInvitation failed errorCode=" + code + " errorMsg=" + error);
                resultSuccess(isAccept? -100 : 102, error);

            }

            @Override
            public void onSuccess() {
                // Accepting yields code 100 and declining yields -102; the join event is posted
                // only when the invitation was accepted.
                resultSuccess(isAccept ? 100 : -102, null);
                if (isAccept){
                    FenriRaSdk.getEventBus().post(new FamilyJoinEventModel());
                }
            }
        });
    }

    /**
     * This model holds no use case field, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void joinFamily(String configUrl) {
        // The use case is fetched on each call; if there is none, the method ends without
        // reporting any result.
        IFamilyUseCase familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.joinFamily(configUrl, new IFamilyDataCallback<BizResponseData>() {
            @Override
            public void onSuccess(BizResponseData data) {
                // Uses the same code 100 as an accepted invitation and posts the same join event;
                // failure reports code -111.
                resultSuccess(100, null);
                FenriRaSdk.getEventBus().post(new FamilyJoinEventModel());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-111, errorCode, errorMessage);
            }
        });
    }
}
