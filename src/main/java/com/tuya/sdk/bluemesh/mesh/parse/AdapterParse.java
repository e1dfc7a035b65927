/*
 * Handles no dps at all: it lists none, both send parses return null instead of a command, the
 * status query list is empty, and Wi-Fi, notify and switch calls all answer with empty strings.
 */
package com.tuya.sdk.bluemesh.mesh.parse;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterParse extends TuyaMeshParse {
    @Override
    public DpsParseBean sendParse(String data) {
        return null;
    }

    @Override
    public DpsParseBean sendGroupParse(String data) {
        return null;
    }

    @Override
    public Object sendByWifiParse(String data) {
        return sendByWifiParse_2(data);
    }

    /**
     * Unlike a pass-through, the Wi-Fi form discards the input and always returns an empty string.
     */
    public String sendByWifiParse_2(String data) {

        return "";
    }

    @Override
    public List<DpsParseBean> querySubDevStatus() {
        return new ArrayList<>();
    }

    @Override
    public String dealNotifyMessage(String deviceId, byte opCode, byte[] params, String nodeId) {
        return "";
    }

    @Override
    public String dealSwitchMessage(String deviceId, DevLight devLight, DeviceBean deviceBean) {
        return "";
    }

    @Override
    public String[] getDpsList() {
        return new String[0];
    }
}
