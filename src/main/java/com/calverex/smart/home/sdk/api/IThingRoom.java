package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of a home: puts devices into it and takes them out.
 */
public interface IThingRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    /**
     * Puts the devices of [beans] into this room one after another (addDevice); the callback hears
     * the first error, or success once the last is in. Groups have no room placement of their own
     * here and are left where they are.
     */
    default void addDeviceGroup(List<DeviceAndGroupInRoomBean> beans, IResultCallback callback) {
        List<String> devIds = new ArrayList<>();
        for (DeviceAndGroupInRoomBean bean : beans) {
            if (bean.getType() == BizParentTypeEnum.DEVICE.getType()) {
                devIds.add(bean.getId());
            }
        }
        addDevices(devIds, 0, callback);
    }

    /** Puts devIds[index..] into this room, one after another. */
    default void addDevices(List<String> devIds, int index, IResultCallback callback) {
        if (index >= devIds.size()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        addDevice(devIds.get(index), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                addDevices(devIds, index + 1, callback);
            }
        });
    }
}
