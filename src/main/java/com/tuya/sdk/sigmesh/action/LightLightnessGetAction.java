/*
 * Builds a get message with no parameters, deriving its key identifier from the app key and
 * expecting a reply opcode equal to its own plus three.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

public class LightLightnessGetAction extends GenericMessageAction {

    private static final String TAG = "LightLightnessGetAction";

    private static final int OP_CODE = 0x824B;

    public LightLightnessGetAction() throws IllegalArgumentException {
    }

    @Override
    public byte[] assembleMessageParameters() {
        mAid = SecureUtils.calculateK4(mAppKey);
        return null;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        // 0x824B + 3 gives 0x824E.
        return OP_CODE + 3;
    }
}
