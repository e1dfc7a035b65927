/*
 * Contract for turning mesh data strings into DpsParseBean values, building query and command
 * strings for a mesh, and handling raw received bytes.
 */
package com.tuya.smart.bluemesh.mesh.parse;

import com.tuya.smart.bluemesh.bean.DpsParseBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.List;

import unnamed.MeshParseUtil;

public interface ITuyaMeshParse {
    DpsParseBean parseStatus(String data);

    DpsParseBean parseReport(String data);

    DpsParseBean parseDps(String data);

    String buildQuery(String meshId);

    List<DpsParseBean> getDpsList();

    String parseSubDevice(MeshParseUtil.Source source, DeviceBean subDevBean);

    String buildCommand(String devId, byte cmd, byte[] data, String meshId);

    void onDataReceived(String meshId, byte[] param);

}
