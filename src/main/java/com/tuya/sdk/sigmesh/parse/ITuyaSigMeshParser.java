/*
 * Declares a parser contract only: one method maps a device id and mesh message to a string, three
 * return lists of proxy command actions, and one returns integers from a schema map.
 */
package com.tuya.sdk.sigmesh.parse;

import com.tuya.sdk.sigmesh.action.ProxyCommandAction;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.List;
import java.util.Map;

public interface ITuyaSigMeshParser {
    String receiveDataUpdate(String devId, MeshMessage meshMessage);
    List<ProxyCommandAction> getCommandAciton(String dps, Map<String, SchemaBean> map, boolean flag);
    List<Integer> getQueryAllStatusDps(Map<String, SchemaBean> map);
    List<ProxyCommandAction> getQueryAllStatusAciton();
    List<ProxyCommandAction> createOnlineStatusAciton();
}
