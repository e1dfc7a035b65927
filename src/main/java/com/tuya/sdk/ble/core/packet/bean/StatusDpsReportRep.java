/*
 * Parses a data-point report made of two reserved bytes, a flag byte, then back-to-back entries of
 * id, type, one length byte and that many data bytes, collected into a BLEDpResponseBean.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluetooth.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class StatusDpsReportRep extends Reps {
    public byte rsnh;
    public byte rshl;
    public int flag;

    public BLEDpResponseBean bleDpResponseBean;

    public StatusDpsReportRep() {
    }


    @Override
    public void parseRep(byte[] data) {
        try {
            //前2个字节，保留字段
            rsnh = data[0];
            rshl = data[1];

            flag = (data[2] & 0xff);
            // Takes everything after the three header bytes as the data-point section.
            data = ByteUtils.subBytes(data, 3, data.length - 3);


            //dp点原始数据处理
            BLEDpResponseBean bleDpResponseBean = new BLEDpResponseBean();

            List<BLEDpBean> bleDpBeanList = new ArrayList<>();
            bleDpResponseBean.setType(32769);

            ByteBuffer buffer = ByteBuffer.wrap(data);
            // Each pass reads one entry, so bytes 01 02 01 05 give id 1, type 2, length 1 and data
            // [05]. A cut-off entry throws, so the bean below is assigned only after every entry
            // reads fully.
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
