/*
 * Supplies the room and scene authorization queries shared by AddMemberModel, FamilyMemberModel
 * and LinkAccountModel. Each query asks the member use case for one member's authorizations in a
 * home and forwards the list through resultSuccess, or logs the error and forwards it through
 * resultError. Scene results use codes 31/32 and room results 33/34, so a subclass's own codes
 * must stay clear of these for listeners to tell them apart.
 */
package com.calverex.smart.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.familymember.model.IRightSettingModel;

import java.util.List;

public abstract class BaseRightModel extends BaseModel implements IRightSettingModel {
    public BaseRightModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadSceneAuths(long homeId, long memberId) {
        FamilyMemberManager.create().getMemberUseCase().getSceneAuths(homeId,
                memberId, new IFamilyMemberDataCallback<List<SceneAuthBean>>() {
                    @Override
                    public void onSuccess(List<SceneAuthBean> result) {
                        resultSuccess(31, result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Errors are logged under the tag BaseRightModel before being forwarded;
                        // room errors below are handled the same way.
                        L.e("BaseRightModel", errorCode + " : " + errorMsg);
                        resultError(32, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void loadRoomAuths(long homeId, long memberId) {
        FamilyMemberManager.create().getMemberUseCase().getRoomAuths(homeId, memberId, new IFamilyMemberDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                // The room list goes out unchanged; unlike ScenePickModel's scene load, no
                // splitting happens here.
                resultSuccess(33, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("BaseRightModel", errorCode + " : " + errorMsg);
                resultError(34, errorCode, errorMsg);
            }
        });
    }
}
