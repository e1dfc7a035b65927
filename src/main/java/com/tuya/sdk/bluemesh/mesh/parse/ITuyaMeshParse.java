/*
 * Declares the contract for turning mesh device messages into data-point strings and data-point
 * strings into outgoing command beans, for single devices, groups, Wi-Fi and status queries.
 */
package com.tuya.sdk.bluemesh.mesh.parse;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Set;

public interface ITuyaMeshParse {
    String[] getDpsList();


    String dealNotifyMessage(String macAddress, byte apiLevel, byte[] bytes, String deviceId);


    String dealSwitchMessage(String nodeId, TuyaMeshParse.DevLight light, DeviceBean dev);

    void dealOnlineMessage(String nodeId, byte[] bytes);

    DpsParseBean sendParse(String dps);

    DpsParseBean sendGroupParse(String dps);

    Object sendByWifiParse(String dps);

    /**
     * Takes a raw Set, so the element type is not checked at compile time.
     */
    boolean isContainDp(Set dps);

    DpsParseBean getQueryCommand(String cid);

    List<DpsParseBean> querySubDevStatus();


}
