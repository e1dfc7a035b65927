/*
 * Requests a mode change through the acknowledged vendor-model base, sending opcode 0x00C9 and
 * expecting 0x00CD back.
 */
package com.tuya.sdk.sigmesh.action;

public class LightModeSetAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";
    private static final int OP_CODE = 0x00C9;
    private static final int BACK_OP_CODE = 0x00CD;


    private int mMode;

    private static final int mCompanyIdentifier = 0x07d0;

    public LightModeSetAction(int mode) {
        // The cast keeps only the low eight bits, so a mode of 257 is sent as 1.
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, new byte[]{(byte) mode});
        mMode = mode;
    }
}
