/*
 * Vendor-model acknowledged request with fixed opcode 0x00CA and reply opcode 0x00CD under company
 * id 0x07d0.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.nio.ByteBuffer;

public class GroupDeviceGetAction extends VendorModelMessageAcked {
    protected static int OP_CODE = 0x00CA;
    protected static int BACK_OP_CODE = 0x00CD;
    private static final int mCompanyIdentifier = 0x07d0;

    public GroupDeviceGetAction() {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
    }

    @Override
    public byte[] assembleMessageParameters() {
        // Sets mAid from the app key, then returns the same fixed two-byte payload on every call.
        mAid = SecureUtils.calculateK4(mAppKey);
        ByteBuffer meshMessage = ByteBuffer.allocate(2);
        meshMessage.put((byte) 0x82);
        meshMessage.put((byte)0x00);
        return meshMessage.array();
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

}
