package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

/** A Zigbee group at its gateway: binding sub-devices to the group's local id. */
public interface IThingZigbeeGroup {

    void addDeviceToGroup(String meshId, List<String> devIds, String localGroupId,
                          IThingResultCallback<ZigbeeGroupCreateResultBean> callback);

    void delDeviceToGroup(String meshId, List<String> devIds, String localGroupId,
                          IThingResultCallback<ZigbeeGroupCreateResultBean> callback);
}
