/*
 * Parses a device-data reply whose first two bytes are a flag. The payload after the flag is
 * either kept as the result at once or handed to the inherited subpackage parser, after which
 * receiveOver merges the cached fragments into result. exchange packs result and flag into a
 * DeviceDataBean, and getReplyFrameByte puts the flag in front of the inherited reply frame, so
 * both read fields that parseRep fills.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.DataExchanger;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.calverex.smart.android.ble.api.DeviceDataBean;

import java.nio.ByteBuffer;

public class GetDevDataRep extends AbsSubcontractReps implements DataExchanger<DeviceDataBean> {

    public GetDevDataRep(int sn, int version) {
        super(sn, version);
    }

    public byte[] flag;

    public boolean isNeedResp;
    public boolean isNeedSubPackage;

    public byte[] data;

    public byte[] result;

    @Override
    public byte[] getReplyFrameByte() {
        return ByteUtils.concat(flag, super.getReplyFrameByte());
    }

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 2) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        this.flag = new byte[2];
        buffer.get(this.flag);

        // Bit 0 of the second flag byte marks that a reply is wanted and bit 1 marks subpackaging,
        // so 0x03 sets both and 0x02 sets only the latter.
        isNeedResp = (this.flag[1] & 0x01) == 0x01;
        isNeedSubPackage = (this.flag[1] >> 1 & 0x01) == 0x01;

        this.data = new byte[data.length - 2];
        buffer.get(this.data);

        // A subpackaged payload leaves result unset here, because it is filled only once
        // receiveOver merges the fragments.
        if (isNeedSubPackage) {
            super.parseRep(this.data);
        } else {
            this.result = this.data;
            success = true;
        }
    }

    @Override
    public boolean receiveOver() {
        SubcontractCacheData subcontractCacheData = this.subcontractCacheData;
        //如果有分包
        if (subcontractCacheData != null && subcontractCacheData.getReceivedByteData() != null && subcontractCacheData.getReceivedByteData().size() > 0) {
            this.result = ByteUtils.mergeBytes(subcontractCacheData.getReceivedByteData());
            return true;
        }
        return false;
    }

    @Override
    public DeviceDataBean exchange() {
        DeviceDataBean getDevDataRsp = new DeviceDataBean();
        getDevDataRsp.setData(result);
        getDevDataRsp.setFlag(flag);
        return getDevDataRsp;
    }

}
