/*
 * Builds a parameterless Light CTL Get request whose expected reply opcode is 0x8260.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

/**
 * This class creates the Light Ctl Get message.
 */
public class LightCtlGetAction extends GenericMessageAction {

    private static final int OP_CODE = 0x825D;
    private static final String TAG = LightCtlGetAction.class.getSimpleName();


    /**
     * The empty body still runs the no-argument superclass constructor, so the key and transport
     * are supplied later by executeSend.
     */
    public LightCtlGetAction() throws IllegalArgumentException {
     }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        return 0x8260;
    }

    @Override
    public byte[] assembleMessageParameters() {
        mAid = SecureUtils.calculateK4(mAppKey);

        return null;
    }
}
