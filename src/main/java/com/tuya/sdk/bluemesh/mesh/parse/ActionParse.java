/*
 * Converts between JSON dp maps and the byte payloads of mesh commands for a device with ten
 * action dps (121–130), eight state dps (131–138) and a mode dp (150). For outgoing data, parse
 * reads the JSON map in key order and fills one DpsParseBean through the action or state helper,
 * and a single-dp state query reuses the state helper. For incoming data, dealNotifyMessage routes
 * by opcode to one of two status decoders. Each decoder merges the decoded values into the cached
 * sub-device dps, posts a mesh dp update and returns the map as JSON.
 */
package com.tuya.sdk.bluemesh.mesh.parse;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.crypto.Opcode;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionParse extends TuyaMeshParse {
    public static final String TAG = "ActionParse";

    public static final String BLE_ACTION_1 = "121";
    public static final String BLE_ACTION_2 = "122";
    public static final String BLE_ACTION_3 = "123";
    public static final String BLE_ACTION_4 = "124";
    public static final String BLE_ACTION_5 = "125";
    public static final String BLE_ACTION_6 = "126";
    public static final String BLE_ACTION_7 = "127";
    public static final String BLE_ACTION_8 = "128";
    public static final String BLE_ACTION_9 = "129";
    public static final String BLE_ACTION_10 = "130";
    public static final String BLE_STATE_1 = "131";
    public static final String BLE_STATE_2 = "132";
    public static final String BLE_STATE_3 = "133";
    public static final String BLE_STATE_4 = "134";
    public static final String BLE_STATE_5 = "135";
    public static final String BLE_STATE_6 = "136";
    public static final String BLE_STATE_7 = "137";
    public static final String BLE_STATE_8 = "138";
    public static final String BLE_MODE = "150";

    @Override
    public String[] getDpsList() {
        // Parse treats these codes as three ranges: 121–130 and 150 are encoded as actions, and
        // 131–138 as state queries.
        return new String[]{BLE_ACTION_1, BLE_ACTION_2, BLE_ACTION_3, BLE_ACTION_4, BLE_ACTION_5, BLE_ACTION_6,
                BLE_ACTION_7, BLE_ACTION_8, BLE_ACTION_9, BLE_ACTION_10, BLE_STATE_1, BLE_STATE_2, BLE_STATE_3, BLE_STATE_4, BLE_STATE_5, BLE_STATE_6, BLE_STATE_7,
                BLE_STATE_8, BLE_MODE};
    }

    @Override
    public DpsParseBean sendParse(String data) {
        // Single-device and group sends build the same payload.
        return parse(data, (byte) 0);
    }

    @Override
    public DpsParseBean sendGroupParse(String data) {
        return parse(data, (byte) 0);
    }

    @Override
    public Object sendByWifiParse(String data) {
        // Wi-Fi sends pass the JSON string through unchanged.
        return sendByWifiParse_2(data);
    }

    public String sendByWifiParse_2(String data) {
        return data;
    }

    @Override
    public String dealNotifyMessage(String deviceId, byte opCode, byte[] params, String nodeId) {
        // A notification with any other opcode yields an empty string and posts no update.
        if (opCode == Opcode.BLE_GATT_OP_CTRL_DB.getValue()) {
            return statusAllReceiveParse(deviceId, params, nodeId);
        } else if (opCode == Opcode.BLE_GATT_OP_CTRL_EB.getValue()) {
            return statusReceiveParse(deviceId, params, nodeId);
        }
        return "";
    }

    @Override
    public String dealSwitchMessage(String deviceId, DevLight devLight, DeviceBean deviceBean) {
        return "";
    }

    /**
     * Reads entries of dp id, type and length followed by the value, until a zero dp id or the 10-byte limit.
     */
    private String statusReceiveParse(String deviceId, byte[] params, String nodeId) {
        // Without a cached response bean for this node, nothing is decoded or posted.
        DeviceRespBean deviceRespBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getSubDevRespBean(deviceId, nodeId);
        if (null == deviceRespBean) {
            return "";
        }

        int len = 10;
        int i = 0;
        Map<String, Object> map = new HashMap<>();
        int total = params == null ? 0 : params.length;
        // The loop stops at the 10-byte cap, at the end of params, or at a zero dp id. Example: 83
        // 02 02 01 2C gives dp 131 with type 2, and its two value bytes make 0x012C = 300, so the
        // result is {"131":300}. The length byte is read, but the step size comes from the type
        // alone, and an entry of any other type consumes only its three header bytes.
        while (i < len && i < total && (params[i] & 0Xff) > 0) {
            // An entry whose header or value would run past params ends the decode, and whatever
            // was read before it is kept.
            if (i + 3 > total) {
                break;
            }
            int dpsId = params[i++] & 0Xff;
            int type = params[i++] & 0Xff;
            int dataLen = params[i++];
            if (type == 1) {
                if (i + 1 > total) {
                    break;
                }
                boolean value = (params[i++] & 0Xff) == 1;
                // a boolean entry occupies two bytes
                i++;
                map.put(String.valueOf(dpsId), value);
            } else if (type == 2) {
                if (i + 2 > total) {
                    break;
                }
                int value = (params[i++] & 0Xff) << 8;
                value += (params[i++] & 0Xff);
                map.put(String.valueOf(dpsId), value);
            }
        }
        deviceRespBean.getDps().putAll(map);
        String dps = JSONObject.toJSONString(map);
        MeshEventSender.meshDpUpdate(deviceId, nodeId, null, -2, dps);
        return dps;
    }

    private String statusAllReceiveParse(String deviceId, byte[] params, String nodeId) {
        DeviceRespBean deviceRespBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getSubDevRespBean(deviceId, nodeId);
        if (null == deviceRespBean) {
            return "";
        }
        // Fewer than eight bytes give no update, and bytes after the eighth are ignored. Each byte
        // becomes the unsigned value of dps 131 to 138 in order, so 0xFF gives 255.
        if (params == null || params.length < 8) {
            return "";
        }
        int temp = 0;
        int state1 = params[temp++] & 0Xff;
        int state2 = params[temp++] & 0Xff;
        int state3 = params[temp++] & 0Xff;
        int state4 = params[temp++] & 0Xff;
        int state5 = params[temp++] & 0Xff;
        int state6 = params[temp++] & 0Xff;
        int state7 = params[temp++] & 0Xff;
        int state8 = params[temp++] & 0Xff;
        String[] keys = {
                BLE_STATE_1,
                BLE_STATE_2,
                BLE_STATE_3,
                BLE_STATE_4,
                BLE_STATE_5,
                BLE_STATE_6,
                BLE_STATE_7,
                BLE_STATE_8
        };
        int[] values = {
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                state8
        };
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], (int) values[i]);
        }
        deviceRespBean.getDps().putAll(map);
        String dps = JSONObject.toJSONString(map);
        L.d(TAG, "actionStatus: " + dps + " nodeId: " + nodeId);
        MeshEventSender.meshDpUpdate(deviceId, nodeId, null, -2, dps);
        return dps;
    }

    private DpsParseBean parse(String data, byte flag) {
        DpsParseBean dpsParseBean = new DpsParseBean();
        // A LinkedHashMap keeps the JSON key order, which decides which action takes the first
        // slot of the payload. A non-numeric key makes Integer.parseInt throw, and ids outside the
        // three ranges are skipped.
        Map<String, Object> dpData = JSONObject.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        for (Map.Entry<String, Object> entry : dpData.entrySet()) {
            int dpsId = Integer.parseInt(entry.getKey());
            if (dpsId >= Integer.parseInt(BLE_ACTION_1) && dpsId <= Integer.parseInt(BLE_ACTION_10)
                    || dpsId == Integer.parseInt(BLE_MODE)) {
                // Both helpers write into the same bean, so the opcode left at the end is the one
                // set for the last entry handled.
                getActionParseBean(dpsParseBean, dpsId, entry.getValue());
            } else if (dpsId >= Integer.parseInt(BLE_STATE_1) && dpsId <= Integer.parseInt(BLE_STATE_8)) {
                getStateParseBean(dpsParseBean, dpsId);
            }
        }
        return dpsParseBean;
    }

    private DpsParseBean getStateParseBean(DpsParseBean dpsParseBean, int dpsId) {
        if (null == dpsParseBean) {
            dpsParseBean = new DpsParseBean();
        }
        dpsParseBean.setOpCode(Opcode.BLE_GATT_OP_CTRL_EA.getValue());
        byte[] params = dpsParseBean.getParams();
        // A new payload is 0x10, the dp id, then 0. The next state dp id fills the third byte and
        // any later one overwrites it, so {"131":…,"133":…} gives 10 83 85.
        if (params == null || params.length == 0) {
            int i = 0;
            params = new byte[3];
            params[i++] = 0X10;
            params[i++] = (byte) (dpsId & 0XFF);
        } else if (params.length == 3) {
            params[2] = (byte) (dpsId & 0XFF);
        }
        dpsParseBean.setParams(params);
        return dpsParseBean;
    }

    private DpsParseBean getActionParseBean(DpsParseBean dpsParseBean, int dpsId, Object source) {
        dpsParseBean.setOpCode(Opcode.BLE_GATT_OP_CTRL_D2.getValue());
        byte[] params = dpsParseBean.getParams();

        int i;
        // The 10-byte buffer holds at most two actions of five bytes each; a third action, or a
        // second one after a first string that took more than its five bytes, is dropped.
        if (params == null || params.length == 0) {
            i = 0;
            params = new byte[10];
        } else if (params.length == 10 && params[2] <= 2) {
            i = 5;
        } else {
            return dpsParseBean;
        }
        // Each action is laid out as dp id, type (1 boolean, 2 integer, 3 string), length, then
        // value. For example, {"121":true} gives 79 01 01 01 followed by zeros.
        params[i++] = (byte) (dpsId & 0XFF);
        int type = 0;
        int len = 0;
        byte[] split = null;
        if (source instanceof Boolean) {
            type = 1;
            len = 1;
            split = new byte[1];
            split[0] = (byte) ((Boolean) source ? 1 : 0);
        } else if (source instanceof Integer) {
            type = 2;
            len = 2;
            split = new byte[2];
            int temp = (int) source;
            // Only the low 16 bits are sent, high byte first: 300 becomes 01 2C and -1 becomes FF
            // FF.
            split[0] = (byte) (((short) temp & 0XFFFF) >> 8);
            split[1] = (byte) ((short) temp & 0XFF);
        } else if (source instanceof String) {
            type = 3;
            String str = (String) source;
            // Strings are cut to the room left in the 10-byte buffer after the type and length
            // bytes (7 chars in the first slot, 2 in the second) and each char to its low byte.
            len = Math.min(str.length(), params.length - i - 2);
            split = new byte[len];
            for (int j = 0; j < len; j++) {
                split[j] = (byte) str.charAt(j);
            }
        } else {
            // Values of other types, such as decimals, are not encoded, and the bean is returned
            // without new params being set.
            return dpsParseBean;
        }
        params[i++] = (byte) type;
        params[i++] = (byte) len;
        for (byte s : split) {
            params[i++] = s;
        }
        dpsParseBean.setParams(params);
        return dpsParseBean;
    }

    @Override
    public DpsParseBean getQueryCommand(String deviceId) {
        // The argument is read as a dp id: only 131 to 138 produce a state query, any other number
        // gives null, and a non-numeric string throws NumberFormatException.
        int id = Integer.parseInt(deviceId);
        if (id >= Integer.parseInt(BLE_STATE_1)
                && id <= Integer.parseInt(BLE_STATE_8)) {
            return getStateParseBean(null, id);
        }
        return null;
    }
}
