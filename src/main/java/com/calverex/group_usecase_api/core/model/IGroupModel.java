package com.calverex.group_usecase_api.core.model;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * A group's model: saves the chosen devices to an existing group (a), makes the group and then saves them (b),
 * lists the devices a new group may take (c) and a group's devices with those it may take (d).
 */
public interface IGroupModel {
    void a(IThingDataCallback<IGroupResult> callback);

    void b(IThingDataCallback<IGroupResult> callback);

    void c(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void d(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void onDestroy();
}
