/*
 * Fetches a list of room names and updates a name by id, both through the room use case taken from
 * FamilyLogicManager at construction. Each request reports asynchronously: clearName uses codes 2
 * and 7, and updateFamilyName uses codes 1 and 5. A null use case turns both methods into no-ops,
 * and onDestroy releases it.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.model.IUpdateNameModel;

import java.util.ArrayList;
import java.util.List;

public class UpdateNameModel extends BaseModel implements IUpdateNameModel {

    private final IFamilyRoomUseCase roomUseCase;

    public UpdateNameModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        roomUseCase = FamilyLogicManager.getInstance().getRoomUseCase();
    }

    @Override
    public void clearName() {
        if (roomUseCase == null) {
            return;
        }
        // Names are copied in response order, so beans named A then B give [A, B]. A null
        // result.data throws NullPointerException.
        roomUseCase.getRoomCheckList(2, new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<RoomCheckBean>> result) {
                List<String> names = new ArrayList<>();
                for (RoomCheckBean roomCheckBean : result.data) {
                    names.add(roomCheckBean.name);
                }
                resultSuccess(2, names);
            }

            @Override
            public void onError(String bizCode, String errMsg) {
                // Errors here share code 7 with the failure code used by UpdateNameModel$3.
                resultError(7, bizCode, errMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (roomUseCase != null) {
            roomUseCase.onDestroy();
        }
    }

    @Override
    public void updateFamilyName(long familyId, String newName) {
        if (roomUseCase == null) {
            return;
        }
        // The id given as familyId goes to roomUseCase.updateName, and success carries back the
        // returned TRoomBean under code 1.
        roomUseCase.updateName(familyId, newName, new IFamilyDataCallback<BizResponseData<TRoomBean>>() {
            @Override
            public void onSuccess(BizResponseData<TRoomBean> result) {
                resultSuccess(1, result.data);
            }

            @Override
            public void onError(String bizCode, String errMsg) {
                resultError(5, bizCode, errMsg);
            }
        });
    }
}
