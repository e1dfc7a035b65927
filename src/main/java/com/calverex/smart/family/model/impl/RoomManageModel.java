/*
 * Wraps room operations for a home: removing a room, reordering rooms, fetching a room list along
 * with device placement, and loading the current family. Requests go through a room use case
 * fetched once from FamilyLogicManager, except loadRooms, which looks up the family use case on
 * every call. Only the room use case is released in onDestroy. Outcomes reach resultSuccess and
 * resultError under numeric codes that the receiving side must match.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.model.IRoomManageModel;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomManageModel extends BaseModel implements IRoomManageModel {

    IFamilyRoomUseCase roomUseCase;

    public RoomManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        roomUseCase = FamilyLogicManager.getInstance().getRoomUseCase();
    }

    @Override
    public void updateRoom(long homeId, TRoomBean roomBean) {
        if (roomUseCase != null) {
            // The request sent is removeRoom for roomBean's id, so roomBean must be non-null.
            // Success reports code 4 with no payload, and failure reports code 5.
            roomUseCase.removeRoom(homeId, roomBean.getRoomId(), new IFamilyDataCallback<BizResponseData>() {
                @Override
                public void onSuccess(BizResponseData result) {
                    resultSuccess(4, null);
                }

                @Override
                public void onError(String bizCode, String errMsg) {
                    resultError(5,bizCode,errMsg);
                }
            });
        }
    }

    @Override
    public void sortRooms(long homeId, List<TRoomBean> rooms) {
        // Ids are collected before the null check, so rooms must be non-null even when no use case
        // exists. Rooms with ids [5, 2] become [5, 2], which is the order sent to sortRooms.
        List<Long> roomIds = new ArrayList<>();
        for (TRoomBean roomBean : rooms) {
            roomIds.add(roomBean.getRoomId());
        }
        if (roomUseCase != null) {
            roomUseCase.sortRooms(homeId, roomIds, new IFamilyDataCallback<BizResponseData>() {
                @Override
                public void onSuccess(BizResponseData result) {
                    resultSuccess(2, null);
                }

                @Override
                public void onError(String bizCode, String errMsg) {
                    resultError(6,bizCode,errMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (roomUseCase != null) {
            roomUseCase.onDestroy();
        }
    }

    @Override
    public void deleteRoom(long roomId) {
        if (roomUseCase == null) {
            return;
        }
        // A failure to show the loading message is logged and swallowed, so the two requests below
        // are still issued.
        try {
            ProgressUtils.showLoadingMessage(mContext, "");
        } catch (Exception e) {
            L.e("RoomManageModel", "" + e);
        }

        // Two requests start back to back with the same roomId. Only this one hides the loading
        // indicator, reporting code 1 with the room list or code 3 on error.
        roomUseCase.getRoomList(roomId, new IFamilyDataCallback<BizResponseData<List<TRoomBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<TRoomBean>> result) {
                ProgressUtils.hideLoading();
                resultSuccess(1, result.data);
            }

            @Override
            public void onError(String bizCode, String errMsg) {
                ProgressUtils.hideLoading();
                resultError(3,bizCode,errMsg);
            }
        });

        // Device placement arrives separately as code 7, and nothing here orders it relative to
        // code 1. Errors from this request post nothing.
        roomUseCase.getDevicesInRooms(roomId, new IFamilyDataCallback<BizResponseData<List<DeviceInRoomBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<DeviceInRoomBean>> result) {
                resultSuccess(7, result.data);
            }

            @Override
            public void onError(String bizCode, String errMsg) {
            }
        });
    }

    @Override
    public void loadRooms() {
        // The family use case is looked up on each call rather than kept in a field, and onDestroy
        // does not release it. Success reports code 8 with the current FamilyBean, and errors post
        // nothing.
        IFamilyUseCase familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
        if (familyUseCase != null) {
            familyUseCase.getCurrentFamily(new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                @Override
                public void onSuccess(BizResponseData<FamilyBean> result) {
                    resultSuccess(8,result.data);
                }

                @Override
                public void onError(String bizCode, String errMsg) {
                }
            });
        }
    }
}
