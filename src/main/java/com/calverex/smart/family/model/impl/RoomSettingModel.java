/*
 * Handles room settings: renaming a room, splitting a device list into devices inside and outside
 * a room, and sending a room's device list to the room use case. Renaming and device updates are
 * asynchronous and report through resultSuccess or resultError. saveRoom computes its result
 * locally and reports it before returning. The room use case comes from FamilyLogicManager at
 * construction and is released in onDestroy.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.model.IRoomSettingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 房间设置
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {

    IFamilyRoomUseCase roomUseCase;

    public RoomSettingModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        roomUseCase = FamilyLogicManager.getInstance().getRoomUseCase();
    }

    @Override
    public void renameRoom(TRoomBean bean, String name) {
        if (null != roomUseCase) {
            roomUseCase.renameRoom(bean.getRoomId(), name, new IFamilyDataCallback<BizResponseData>() {
                @Override
                public void onSuccess(BizResponseData result) {
                    // Success echoes the requested name as the payload rather than anything taken
                    // from the response.
                    resultSuccess(4, name);
                }

                @Override
                public void onError(String bizCode, String errMsg) {
                    resultError(5, bizCode, errMsg);
                }
            });
        }
    }

    @Override
    public void saveRoom(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> all) {
        // Missing lists become empty ones, so a null room device list makes every device in all an
        // outside device.
        ArrayList<DeviceInRoomBean> in = roomBean.getIds();
        if (in == null) {
            in = new ArrayList<>();
        }
        if (all == null) {
            all = new ArrayList<>();
        }
        // When the caller passed a list, all is changed in place, and matching depends on
        // DeviceInRoomBean equality. With all = [A, B, C] and in = [B], outRoom becomes [A, C].
        all.removeAll(in);
        Map<Object, Object> result = new HashMap<>();
        result.put("inRoom", in);
        result.put("outRoom", all);
        resultSuccess(1, result);
    }

    @Override
    public void updateRoomDevices(long id, List<DeviceInRoomBean> deviceBeans, List<DeviceInRoomBean> selectedDeviceBeans) {
        if (roomUseCase != null) {
            // deviceBeans is sent with the room id. Success reports code 2 with an empty string,
            // and failure reports code 3.
            roomUseCase.updateRoomDevices(id, deviceBeans, new IFamilyDataCallback<BizResponseData>() {
                @Override
                public void onSuccess(BizResponseData result) {
                    resultSuccess(2, "");
                }

                @Override
                public void onError(String bizCode, String errMsg) {
                    resultError(3, bizCode, errMsg);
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
}
