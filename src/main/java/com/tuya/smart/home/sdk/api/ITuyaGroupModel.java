package com.tuya.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * The older SDK's group model, made by the group plugin: it creates groups in a home, lists the
 * devices that can join a group and publishes a Zigbee group's data points.
 */
public interface ITuyaGroupModel {

    void createNewGroup(long homeId, String uid, String name, List<String> deviceIds,
                        ITuyaResultCallback<Long> callback);

    void createZigbeeEmptyGroup(String name, long homeId, String meshId, int productType, String configStr,
                                ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    void getGroupDeviceList(long homeId, long groupId, String productId,
                            ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getZigbeeGroupDeviceList(long homeId, long groupId, String productId, String meshId,
                                  ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void publishZigBeeGroupDps(String parentId, String command, String groupId, String devId, int type,
                               String data, IResultCallback callback);

    void onDestroy();
}
