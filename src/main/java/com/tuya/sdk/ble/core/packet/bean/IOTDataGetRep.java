/*
 * Parses a big-endian reply made of a max packet size, a sub-command, a type and a length-prefixed
 * payload, then exchange copies these into a DevIotDataBean.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.DataExchanger;
import com.tuya.smart.android.ble.api.DevIotDataBean;

import java.nio.ByteBuffer;

public class IOTDataGetRep extends Reps implements DataExchanger<DevIotDataBean> {

    public int packMaxSize;
    public int sub_cmd;

    public int type;
    public byte[] data;

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 7) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        packMaxSize = buffer.getShort();
        sub_cmd = buffer.getShort();
        type = (buffer.get() & 0xFF);
        // The length is a signed short, so values of 0x8000 and above go negative and are
        // rejected; for example, 00 14 00 01 02 00 03 plus three bytes gives size 20, sub-command
        // 1, type 2 and a 3-byte payload.
        int dataLength = buffer.getShort();
        if (dataLength < 0 || dataLength > buffer.remaining()) {
            success = false;
            return;
        }
        this.data = new byte[dataLength];
        buffer.get(this.data);
        success = true;
    }

    @Override
    public DevIotDataBean exchange() {
        DevIotDataBean bean = new DevIotDataBean();
        bean.setData(data);
        bean.setType(type);
        bean.setSubCmd(sub_cmd);
        bean.setPacketMaxSize(packMaxSize);
        return bean;
    }
}
