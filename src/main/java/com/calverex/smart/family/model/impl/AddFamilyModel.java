/*
 * Drives the add-family flow: creating a family, updating an existing one, and loading selectable
 * rooms. Each call goes through a use case that FamilyLogicManager supplies once in the
 * constructor. Each call returns silently when its use case is null; otherwise it reports through
 * BaseModel's resultSuccess and resultError, with a separate numeric code for each outcome. Create
 * and update show a loading dialog through ProgressUtils and hide it in both callbacks, while
 * getRoomList shows none. onDestroy releases both use cases.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.model.IAddFamilyModel;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

public class AddFamilyModel extends BaseModel implements IAddFamilyModel {

    /**
     * Either use case may be null if FamilyLogicManager has none; each method guards the one it
     * uses.
     */
    private final IFamilyUseCase familyUseCase;
    private final IFamilyRoomUseCase roomUseCase;

    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
        familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
        roomUseCase = FamilyLogicManager.getInstance().getFamilyRoomUseCase();
    }

    @Override
    public void createFamily(String familyName,
                             double latitude,
                             double longitude,
                             String address,
                             List<String> roomNameList) {
        if (familyUseCase == null) {
            return;
        }
        // The dialog is shown only after the null check, so an early return never leaves it open.
        ProgressUtils.showProgress(mContext, R.string.loading);
        // The room name list goes into the request exactly as passed, with no filtering here.
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyName, latitude, longitude, address, roomNameList);
        familyUseCase.createFamily(requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                ProgressUtils.hideProgress();
                // Success reports code 3 with the FamilyBean inside the response; failure reports
                // code 4 with the server's code and message.
                resultSuccess(3, data.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideProgress();
                resultError(4, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateFamily(long homeId, String familyName,
                             double latitude,
                             double longitude,
                             String address, List<String> roomNameList,
                             boolean isForComplete) {
        if (familyUseCase == null) {
            return;
        }
        ProgressUtils.showProgress(mContext, R.string.loading);
        // Builds the same request shape as createFamily, but it is sent against the existing
        // homeId.
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyName, latitude, longitude, address, roomNameList);
        requestBean.setForComplete(true);
        familyUseCase.updateFamily(homeId, requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                ProgressUtils.hideProgress();
                // Update outcomes use codes 5 and 6, distinct from create's 3 and 4, so a listener
                // can tell the two apart.
                resultSuccess(5, data.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideProgress();
                resultError(6, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getRoomList() {
        if (roomUseCase == null) {
            return;
        }
        // Rooms arrive as code 1 with the RoomCheckBean list from the response; errors arrive as
        // code 2.
        roomUseCase.getRoomList(1, new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<RoomCheckBean>> data) {
                resultSuccess(1, data.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(2, errorCode, errorMessage);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Each use case is released only if it was obtained, matching the null guards in the other
        // methods.
        if (roomUseCase != null) {
            roomUseCase.onDestroy();
        }
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }
}
