/*
 * Encodes a list of DP commands into one vendor set message. Each DpCommandBean becomes a record
 * of DP id byte, type byte, an optional length byte and the value bytes, with the layout chosen by
 * its type string. The records are joined in list order behind one leading byte 1, and replies are
 * expected under opcode 0xCD. The two-argument constructor lets subclasses reuse this encoding
 * under another send opcode.
 */
package com.tuya.sdk.sigmesh.action;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.DpCommandBean;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.utils.HexUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TuyaVendorModelSetAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";
    protected static int OP_CODE = 0xC9;
    protected static int BACK_OP_CODE = 0xCD;
    private static final int mCompanyIdentifier = 0x7D0;
    private List<DpCommandBean> mCommandBeans;

    public TuyaVendorModelSetAction(List<DpCommandBean> commandBeans) {
        this(commandBeans, OP_CODE);
    }

    public TuyaVendorModelSetAction(List<DpCommandBean> commandBeans, int opCode) {
        super(131072004, mCompanyIdentifier, opCode, BACK_OP_CODE, null);
        this.mCommandBeans = commandBeans;
    }

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    public List<DpCommandBean> getCommandBeans() {
        return mCommandBeans;
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34851);
        mAid = SecureUtils.calculateK4(mAppKey);

        ArrayList<ByteBuffer> byteBuffers = new ArrayList<>();
        for (DpCommandBean mCommandBean : mCommandBeans) {
            byte[] extra = null;  //额外信息
            int type = 0;  //类型
            byte[] data = null;  //真正数据

            // The id string is parsed as decimal and cut to its low byte, so "300" becomes 0x2C; a
            // non-numeric id throws NumberFormatException.
            byte dpid = (byte) (Integer.parseInt(mCommandBean.dpId) & 0xff);
            String dpModelType = mCommandBean.getDpType();
            if (TextUtils.equals(dpModelType, "bool")) {//type 1
                type = 0x01;
                // Each cast expects the boxed type that matches the DP type; any other stored type
                // throws ClassCastException.
                boolean mValue = (boolean) mCommandBean.getDpValue();
                data = new byte[]{(byte) (mValue ? 0x01 : 0x00)};
            } else if (TextUtils.equals(dpModelType, "value")) {//type 2
                type = 0x02;
                int mValue = (int) mCommandBean.getDpValue();
                data = SigMeshUtil.intToByteArray(mValue);
            } else if (TextUtils.equals(dpModelType, "string")) {//type 3
                type = 0x03;
                String mValue = (String) mCommandBean.getDpValue();
                data = mValue.getBytes();
                // Strings use the platform default charset, and the length byte keeps only the low
                // 8 bits: a 300-byte string is marked 44, yet all 300 bytes are written.
                extra = new byte[]{(byte) (data.length & 0xFF)};  //0-255 byte
            } else if (TextUtils.equals(dpModelType, "enum")) {//type 4
                type = 0x04;
                int mValue = (int) mCommandBean.getDpValue();
                data = new byte[]{(byte) (mValue & 0xFF)};  //0-255
            } else if (TextUtils.equals(dpModelType, "bitmap")) {//type 5
                type = 0x05;
                int mValue = (int) mCommandBean.getDpValue();
                // Negative values also take this one-byte branch, so -1 is sent as 01 FF. A value
                // of 0x1234 takes the two-byte branch and is written high byte first as 02 12 34.
                if (mValue <= 0xFF) {//1 byte
                    extra = new byte[]{0x01};
                    data = new byte[]{(byte) (mValue & 0xFF)};
                } else if (mValue <= 0xFFFF) { //2 byte
                    extra = new byte[]{0x02};
                    data = new byte[]{(byte) ((mValue >> 8 & 0xFF)), (byte) (mValue & 0xFF)};
                } else {//4 byte
                    extra = new byte[]{0x04};
                    data = SigMeshUtil.intToByteArray(mValue);
                }

            } else {//raw
                // Any other type string keeps type 0 and is decoded as hex; if the decode returns
                // null, a length byte of 0 is written with no data.
                String mValue = (String) mCommandBean.getDpValue();
                data = HexUtil.hexStringToBytes(mValue);
                if (data == null) {
                    extra = new byte[]{0x0};
                } else {
                    extra = new byte[]{(byte) (data.length & 0xFF)};
                }
            }

            // The buffer is sized exactly: 2 bytes for id and type, 1 more when extra is set, plus
            // the data. A bool needs 3 bytes and a two-byte bitmap needs 5.
            int length = data == null ? (0) : data.length;
            ByteBuffer byteBuffer;
            if (extra != null) {  //额外数据
                byteBuffer = ByteBuffer.allocate(length + 3); //  mdpid + dp type + 1 byte +  data
            } else {
                byteBuffer = ByteBuffer.allocate(length + 2); //  mdpid + dp type + no extra  + data
            }
            byteBuffer.put(dpid);
            byteBuffer.put((byte) (type));   // type
            if (extra != null) {
                byteBuffer.put(extra);
            }
            if (data != null) {  //数据内容
                byteBuffer.put(data);
            }
            byteBuffers.add(byteBuffer);
        }
        //将dp合并在一起
        ByteBuffer byteBufferTemp = ByteBuffer.allocate(0);
        // Each pass copies the whole accumulated array into a new buffer and appends the next
        // record, so record order follows the list. An empty list leaves only the leading byte.
        for (ByteBuffer byteBuffer : byteBuffers) {
            byte[] tempData = byteBuffer.array();
            byte[] old_Data = byteBufferTemp.array();
            if (old_Data == null || old_Data.length == 0) {
                byteBufferTemp = ByteBuffer.allocate(tempData.length);
                byteBufferTemp.put(tempData);
            } else {
                byteBufferTemp = ByteBuffer.allocate(tempData.length + old_Data.length);
                byteBufferTemp.put(old_Data);
                byteBufferTemp.put(tempData);
            }
        }
        byte[] tempData = byteBufferTemp.array();
        ByteBuffer byteBuffer = ByteBuffer.allocate(tempData.length + 1);
        // A single bool DP with id 1 set to true encodes as 01 01 01 01.
        byteBuffer.put((byte) (1 & 0xFF));
        byteBuffer.put(tempData);
        byte[] result = byteBuffer.array();
        AppMethodBeat.o(34851);
        return result;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

    /**
     * Returns the class constant 0xC9, not the opcode passed to the two-argument constructor;
     * subclasses override it.
     */
    protected int getOPCode() {
        return OP_CODE;
    }
}
