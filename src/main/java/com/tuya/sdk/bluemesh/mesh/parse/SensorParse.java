/*
 * Parses sensor status notifications from a mesh sub-device. Only the EB opcode is decoded: its
 * payload becomes a map of DP id to value, which is merged into the cached device response and
 * broadcast as JSON. The other overrides return empty or null results.
 */
package com.tuya.sdk.bluemesh.mesh.parse;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Opcode;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorParse extends TuyaMeshParse {
    @Override
    public String dealNotifyMessage(String devId, byte opcode, byte[] data, String nodeId) {
        String status = "";
        if (opcode == Opcode.BLE_GATT_OP_CTRL_EB.getValue()) {
            status =  statusReceiveParse(devId, data, nodeId);
        }
        return status;
    }

    @Override
    public String[] getDpsList() {
        return new String[0];
    }

    private String statusReceiveParse(String devId, byte[] data, String nodeId) {
        //单设备返回更新状态
        TuyaCloudBlueMeshDevice meshDevice = new TuyaCloudBlueMeshDevice(devId);
        // A node unknown to this mesh device yields "" and sends no event.
        if (meshDevice.getMeshSubDevBeanByNodeId(nodeId) == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<>();
        byte dpid;
        byte type;
        byte len;
        int i = 0;
        // Each record is id, type, then a length byte that is read but not used; for example 03 01
        // 01 01 00 05 02 02 00 64 gives {"3":true,"5":100}.
        while (i < 10 && i < data.length) {//每次通知可以携带多个DP点，dp id 为0表示不再解析
            dpid = data[i++];
            int id = dpid & 0xFF;
            // After masking, only id 0 reaches this branch, and it ends decoding.
            if (id <= 0) {
                break;
            }
            if (i + 2 > data.length) {
                break;
            }
            type = data[i++];
            len = data[i++];
            //不管上报多少个字节，我们自己解析下
            if ((type & 0xFF) == 0x01) {
                if (i >= data.length) {
                    break;
                }
                int valueBool = data[i++];
                //转化成 boolean
                boolean value = ((valueBool & 0xFF) == 0x01);
                map.put(String.valueOf(id), value);
                // a boolean entry is followed by one padding byte
                i++;
            } else if ((type & 0xFF) == 0x02) {
                if (i + 2 > data.length) {
                    break;
                }
                // Unsigned 16-bit big-endian, so 00 64 gives 100.
                int valueInt = ((data[i++] & 0xFF) << 8) + (data[i++] & 0xFF);
                map.put(String.valueOf(id), valueInt);
            }
        }

        // The decoded values overwrite matching DP ids in the cached response, if one exists.
        DeviceRespBean deviceRespBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getSubDevRespBean(devId, nodeId);
        if (deviceRespBean != null) {
            deviceRespBean.getDps().putAll(map);
        }
        String status = JSONObject.toJSONString(map);
        // The event is sent even when the map is empty, carrying "{}".
        MeshEventSender.meshDpUpdate(devId, nodeId, null, -2 ,status);
        return status;
    }

    @Override
    public String dealSwitchMessage(String devId, DevLight currentDevLight, DeviceBean deviceBean) {
        return "";
    }

    @Override
    public List<DpsParseBean> querySubDevStatus() {
        List<DpsParseBean> query = new ArrayList<DpsParseBean>();
        return query;
    }

    @Override
    public Object sendByWifiParse(String devId) {
        return sendByWifiParse_2(devId);
    }



    public String sendByWifiParse_2(String devId) {
        return "";
    }

    @Override
    public DpsParseBean sendParse(String devId) {
        return null;
    }

    @Override
    public DpsParseBean sendGroupParse(String devId) {
        return null;
    }
}
