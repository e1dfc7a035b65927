/*
 * Parses a data-point report with a timestamp, laid out as two reserved bytes, a flag, a time-type
 * byte, the time, then entries of id, type, one length byte and data. dpTime is kept in seconds
 * and the entries end up in bleDpResponseBean.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class StatusTimeDpsReportRep extends Reps {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public int dpTime;

    public BLEDpResponseBean bleDpResponseBean;

    public StatusTimeDpsReportRep() {

    }

    @Override
    public void parseRep(byte[] data) {
        try {
            //前2个字节，保留字段
            rsnh = data[0];
            rshl = data[1];

            flag = (data[2] & 0xff);
            // Time type 0 is a 13-character millisecond string and type 1 is four bytes of
            // seconds; any other value keeps dpOffset at 4, so the entries start right after the
            // type byte.
            int timeType = data[3] & 0xff;

            int dpOffset = 4;
            if (timeType == 0) {//13位时间戳
                //1. 解析上报时间戳 timeStamp
                if (data.length < 17) {
                    // This needs 4 header bytes plus 13 time bytes, and shorter input returns here
                    // without setting success.
                    return;
                }

                byte[] dateBytes = ByteUtils.subBytes(data, 4, 13);
                String timeString = ByteUtils.bytesToString(dateBytes);
                dpOffset = 4 + dateBytes.length;
                try {
                    // The string 1234567890123 yields 1234567890 seconds. A parse failure is only
                    // logged and leaves dpTime unchanged, while dpOffset has already passed the 13
                    // bytes.
                    long timeStamp = Long.parseLong(timeString);
                    /*将时间戳转为秒*/
                    dpTime = (int) (timeStamp / 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (timeType == 1) {//4字节秒
                if (data.length < 8) {
                    // Four header bytes plus four time bytes are the minimum for this type.
                    return;
                }
                byte[] dateBytes = ByteUtils.subBytes(data, 4, 4);
                dpOffset = 4 + dateBytes.length;
                dpTime = ByteUtils.bytesToIntAt(dateBytes, 0);
            }

            data = ByteUtils.subBytes(data, dpOffset, data.length - dpOffset);

            //dp点原始数据处理
            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();

            List<BLEDpBean> bleDpBeanList = new ArrayList<>();
            bleDpResponseBean.setType(32769);

            ByteBuffer buffer = ByteBuffer.wrap(data);
            // Entries use the same layout as a plain report, so 03 01 02 00 0A gives id 3, type 1,
            // length 2 and data [00 0A]; a truncated or empty section throws and is only logged.
            do {
                int dpId = buffer.get() & 0xff;
                int dpDataType = buffer.get() & 0xff;
                int dpDataLength = buffer.get() & 0xff;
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
