/*
 * Decodes a raw mesh notification frame. The header gives the sending node, an opcode and a table
 * id. The ten payload bytes then go either to the table's parser for DP status or to
 * NotificationParser for group events.
 */
package com.tuya.sdk.bluemesh.mesh.parse;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Opcode;
import com.tuya.sdk.bluemesh.mesh.utils.ParseMeshUtils;

public final class RawParser {

    private static final String TAG = "RawParser";

    private RawParser() {}

    public static String rawParser(String devId, byte [] rawData){
        String status = "";
        // Frames shorter than 15 bytes (5 header bytes plus a 10-byte payload) yield an empty
        // status.
        if (rawData == null || rawData.length < 15) {
            return status;
        }
        // Little-endian: bytes 05 00 give node 5, formatted "05".
        int sourceNodeId = ((rawData[1] & 0xFF) << 8) + (rawData[0] & 0xFF);
        String nodeId =String.format("%02x", sourceNodeId);
        byte opcode = (byte) (rawData[2] & 0xff);
        // Big-endian, unlike the node id.
        String tableId = String.format("%04x", ((rawData[3] & 0xFF) << 8) + (rawData[4] & 0xFF));
        byte [] data = new byte[10];
        System.arraycopy(rawData, 5, data, 0, 10);

        if (opcode == Opcode.BLE_GATT_OP_CTRL_DB.getValue() || opcode == Opcode.BLE_GATT_OP_CTRL_EB.getValue()) {
            //解析dp状态
            status = ParseMeshUtils.getTuyaMeshParse(tableId).dealNotifyMessage(devId, opcode, data, nodeId);
        } else if (opcode == Opcode.BLE_GATT_OP_CTRL_D4.getValue()) {//群变更
            NotificationParser.groupChange(data, sourceNodeId);
        } else if (opcode == Opcode.BLE_GATT_OP_CTRL_E1.getValue()) {//群返回
            NotificationParser.groupDevGetNotify(data);
        }

        return status;
    }

    public static String getRawNodeId(byte[] data) {
        int nodeId = (data[1] << 8) + (data[0] & 0xFF);
        // Only the low byte survives, so 0x1234 gives "34".
        nodeId = nodeId & 0xFF;

        return String.format("%02x", nodeId);
    }
}
