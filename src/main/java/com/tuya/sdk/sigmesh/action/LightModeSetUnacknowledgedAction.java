/*
 * Sends a mode as one payload byte under opcode 0x00CA through the same acknowledged vendor-model
 * base as the set request, registering 0x00CD as the reply opcode.
 */
package com.tuya.sdk.sigmesh.action;

public class LightModeSetUnacknowledgedAction extends VendorModelMessageAcked {
    private static final String TAG = "LightModeSetAction";

    private static final int OP_CODE = 0x00CA;
    private static final int BACK_OP_CODE = 0x00CD;

    private static final int mCompanyIdentifier = 0x07d0;
    private int mMode;

    public LightModeSetUnacknowledgedAction(int mode) {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, new byte[]{(byte) mode});
        mMode = mode;
    }
}
