/*
 * Builds a parameterless Generic OnOff Get request that expects a reply with opcode 0x8204.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

/**
 * This class creates the Generic On Off Get message.
 */
public class GenericOnOffGetAction extends GenericMessageAction {

    private static final int OP_CODE = 0x8201;
    private static final String TAG = GenericOnOffGetAction.class.getSimpleName();

    public GenericOnOffGetAction() throws IllegalArgumentException {
        super();
    }

    @Override
    public int getBackOpCode() {
        return 0x8204;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public byte[] assembleMessageParameters() {
        // Only derives mAid from the key set by executeSend; returning null means no parameter
        // bytes are supplied.
        mAid = SecureUtils.calculateK4(mAppKey);
        return null;
    }
}
