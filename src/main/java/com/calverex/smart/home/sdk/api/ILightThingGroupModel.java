package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * A light home's groups: an empty group made in a room of the home, and the devices that may join one.
 */
public interface ILightThingGroupModel {

    /**
     * Makes an empty group in the room; the group creation page sends the group's type (0 plain,
     * 2 Zigbee, 3 SIG mesh), its product, name, icon (cloud key) and its gateway or mesh.
     */
    void createEmptyLightGroup(long homeId, long roomId, int groupType, String productId, String name,
                               String icon, String parentId, IThingResultCallback<GroupRespBean> callback);

    void getLightGroupDeviceList(long homeId, long groupId, IThingResultCallback<List<GroupDeviceBean>> callback);

    void onDestroy();
}
