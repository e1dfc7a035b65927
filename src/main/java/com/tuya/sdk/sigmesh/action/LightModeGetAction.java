/*
 * Vendor-model get request with no payload, sent as opcode 0x00CC with company identifier 0x07d0
 * and answered by opcode 0x00CD.
 */
package com.tuya.sdk.sigmesh.action;

public class LightModeGetAction extends VendorModelMessageAcked {
    private static final String TAG = "LightModeSetAction";
    private static final int OP_CODE = 0x00CC;
    private static final int BACK_OP_CODE = 0x00CD;

    private static final int mCompanyIdentifier = 0x07d0;

    public LightModeGetAction() {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
    }
}
