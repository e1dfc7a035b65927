/*
 * Parses a timed data-point report in one of two layouts chosen by pv. With pv 4 a seven-byte
 * header carries version, sequence number, type, ack bit and flag, and entries use two-byte
 * lengths; other values start directly at the time-type byte with one-byte lengths. The time is
 * kept in seconds in dpTime and the entries in bleDpResponseBean.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TimeDpsReportRep extends Reps {

    public TimeDpsReportRep() {

    }

    public int b_type=0;
    public int type = 0;
    public int sn = 0;
    public int flag = 0;
    public int pv = 3;
    public boolean needAck;

    /*4新增字段*/
    public int version;

    public int dpTime;

    public BLEDpResponseBean bleDpResponseBean;

    /**
     * pv defaults to 3 through the no-argument constructor, and only 4 changes how parseRep reads
     * the payload.
     */
    public TimeDpsReportRep(int pv) {
        this.pv = pv;
    }

    @Override
    public void parseRep(byte[] data) {
        try {
            if (pv == 4) {
                version = data[0]&0xFF;
                sn = ByteUtils.bytesToIntAt(new byte[]{data[1],data[2],data[3],data[4]},0);
                // The sixth byte packs the message type in its low four bits and the ack choice in
                // its top bit, so 0x83 gives type 3 with needAck false and 0x03 gives type 3 with
                // needAck true.
                int b = data[5]&0xFF;
                b_type = b;
                type = b&0x0F;
                needAck = (b>>7)==0;
                flag = data[6]&0xFF;
                // After this the pv 4 payload has the same time-type layout as the other version.
                data = ByteUtils.subBytes(data, 7, data.length - 7);
            }

            int timeType = data[0]&0xFF;

            // Without time type 0 or 1 the offset stays at 1 and no time is read.
            int dpOffset = 1;
            if (timeType == 0) {//13位时间戳
                //1. 解析上报时间戳 timeStamp
                if (data.length < 14) {
                    // One type byte plus 13 time bytes are needed, and shorter input returns
                    // without setting success.
                    return;
                }

                byte[] dateBytes = ByteUtils.subBytes(data, 1, 13);
                String timeString = ByteUtils.bytesToString(dateBytes);
                dpOffset = 1+dateBytes.length;
                try {
                    long timeStamp = Long.parseLong(timeString);
                    /*将时间戳转为秒*/
                    dpTime = (int)(timeStamp/1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (timeType == 1) {//4字节秒
                if (data.length < 5) {
                    return;
                }
                byte[] dateBytes = ByteUtils.subBytes(data, 1, 4);
                dpOffset = 1+dateBytes.length;
                dpTime = ByteUtils.bytesToIntAt(dateBytes,0);
            }

            data = ByteUtils.subBytes(data, dpOffset, data.length - dpOffset);
            //dp点原始数据处理
            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();

            List<BLEDpBean> bleDpBeanList = new ArrayList<>();
            bleDpResponseBean.setType(32769);

            ByteBuffer buffer = ByteBuffer.wrap(data);
            do {
                int dpId = buffer.get() & 0xff;
                int dpDataType = buffer.get() & 0xff;

                // With pv 4 a two-byte length is read, so entries can exceed 255 bytes, while
                // other versions read one unsigned byte.
                int dpDataLength  = 0;
                if (pv == 4) {
                    byte[] lengths = new byte[2];
                    buffer.get(lengths);
                    dpDataLength = ByteUtils.twoBytesToInt(lengths);
                } else {
                    dpDataLength = buffer.get() & 0xff;
                }
                byte[] dpData = new byte[dpDataLength];
                buffer.get(dpData);

                BLEDpBean bleDpBean = new BLEDpBean();
                bleDpBean.setId(dpId);
                bleDpBean.setType(dpDataType);
                bleDpBean.setLen(dpDataLength);
                bleDpBean.setData(dpData);
                bleDpBeanList.add(bleDpBean);
            } while (buffer.remaining() > 0);

            bleDpResponseBean.setDpList(bleDpBeanList);
            this.bleDpResponseBean = bleDpResponseBean;

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
