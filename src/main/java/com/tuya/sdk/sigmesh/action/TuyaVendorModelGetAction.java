/*
 * Builds a vendor get request that lists the DP ids to read, with replies expected under opcode
 * 0xCD.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.nio.ByteBuffer;
import java.util.List;

public class TuyaVendorModelGetAction extends VendorModelMessageAcked {

    protected static int OP_CODE = 0xCC;
    protected static int BACK_OP_CODE = 0xCD;

    private static final int mCompanyIdentifier = 0x7D0;

    List<String> mDpList;

    public TuyaVendorModelGetAction(List<String> commandBeans) {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
        this.mDpList = commandBeans;
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34868);
        mAid = SecureUtils.calculateK4(mAppKey);
        // The layout is a fixed byte 1, a count byte, then one byte per id, so ["1", "20"] gives
        // 01 02 01 14. Counts above 255 wrap in the count byte. Ids are parsed as decimal and cut
        // to their low byte, and a non-numeric id makes parseInt throw NumberFormatException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 + mDpList.size()); //sno+num
        byteBuffer.put((byte) (1 & 0xFF));  //sno

        byte[] b = new byte[]{(byte) (mDpList.size() & 0xFF)}; //dp的数量
        byteBuffer.put(b);

        for (String dp : mDpList) {
            byteBuffer.put((byte) (Integer.parseInt(dp) & 0xFF));
        }

        byte[] data = byteBuffer.array();
        AppMethodBeat.o(34868);
        return data;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
