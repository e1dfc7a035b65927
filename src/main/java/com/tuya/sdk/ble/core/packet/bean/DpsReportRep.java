/*
 * Parses a data point report into a BLEDpResponseBean. With protocol version 4, a 7-byte header
 * (packet version, 4-byte sn, type byte, flag) comes before the points; other versions start
 * directly with them. Each point is id, type, length (2 bytes in version 4, 1 otherwise) and data,
 * repeated until no bytes remain. Any exception is caught, so a bad report leaves
 * bleDpResponseBean and success unchanged.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DpsReportRep extends Reps {
    /**
     * Defaults to 3, so the no-argument constructor uses the header-less layout with one-byte
     * lengths.
     */
    public int pv = 3;
    public int version = 0;
    public int sn = 0;
    public int b_type = 0;
    public int type = 0;
    public int flag = 0;
    public boolean needAck;

    public BLEDpResponseBean bleDpResponseBean;

    public DpsReportRep() {
    }

    public DpsReportRep(int protocolVer) {
        pv = protocolVer;
    }

    /**
     * 解析dps
     * <p>
     * dps 每组：DPID,TYPE,DATA_LEN,DATA（与传输方式相关）
     */
    @Override
    public void parseRep(byte[] value) {
        try {
            BLEDpResponseBean responseBean = new BLEDpResponseBean();
            List<BLEDpBean> bleDpBeanList = new ArrayList<>();
            responseBean.setType(32769);
            ByteBuffer buffer = ByteBuffer.wrap(value);
            if (pv == 4) {
                this.version = buffer.get() & 0xFF; // packet version
                byte[] snBytes = new byte[4];
                buffer.get(snBytes);
                this.sn = ByteUtils.bytesToInt(snBytes, 0); //sn
                this.b_type = buffer.get() & 0xFF;
                // The low 4 bits give type and a clear top bit means the device wants an ack:
                // b_type 0x81 gives type 1 with no ack, and 0x02 gives type 2 with an ack.
                this.type = b_type & 0xF;
                this.needAck = (b_type >> 7) == 0x00;
                this.flag = buffer.get() & 0xFF;
            }

            // The loop always reads at least one point, so an empty body throws and the whole
            // report is dropped.
            do {
                //内容解析
                int id = buffer.get() & 0xff; //dpID
                int dpType = buffer.get() & 0xff; //dp TYPE
                int len = 0;
                if (pv == 4) { //pv==4 len 2字节
                    byte[] lenBytes = new byte[2];
                    buffer.get(lenBytes);
                    len = ByteUtils.twoBytesToInt(lenBytes);
                } else {// 其它 len 1字节
                    len = buffer.get() & 0xff; //buffer
                }
                byte[] data = new byte[len];
                // A point whose length goes past the end throws and discards every point read so
                // far. In a non-v4 body, 01 01 01 01 gives id 1, type 1, length 1, data {01}.
                buffer.get(data);

                BLEDpBean bleDpBean = new BLEDpBean();
                bleDpBean.setId(id);
                bleDpBean.setType(dpType);
                bleDpBean.setLen(len);
                bleDpBean.setData(data);
                bleDpBeanList.add(bleDpBean);

            } while (buffer.remaining() > 0);

            responseBean.setDpList(bleDpBeanList);
            bleDpResponseBean = responseBean;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
