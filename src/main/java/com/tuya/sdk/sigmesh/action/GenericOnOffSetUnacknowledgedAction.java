/*
 * Builds the payload for an unacknowledged Generic OnOff Set: a two-byte on/off state plus
 * transaction id, or four bytes when transition timing is supplied.
 */
package com.tuya.sdk.sigmesh.action;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This class creates the Generic On Off Set Unacknowledged message.
 */
public class GenericOnOffSetUnacknowledgedAction extends GenericMessageAction {

    private static final int OP_CODE = 0x8203;
    private static final String TAG = GenericOnOffSetUnacknowledgedAction.class.getSimpleName();
    private static final int GENERIC_ON_OFF_SET_PARAMS_LENGTH = 2;
    private static final int GENERIC_ON_OFF_SET_TRANSITION_PARAMS_LENGTH = 4;

    /**
     * These transition fields stay null with the short constructor; all three must be non-null for
     * the timed form.
     */
    private final Integer mTransitionSteps;
    private final Integer mTransitionResolution;
    private final Integer mDelay;
    private final boolean mState;
    private final int tId;
    public GenericOnOffSetUnacknowledgedAction(boolean state,int tId) throws IllegalArgumentException {
        this(state,tId, null, null, null);
    }

    public GenericOnOffSetUnacknowledgedAction(boolean state, int tId, @Nullable Integer transitionSteps, @Nullable Integer transitionStepResolution,
                                               @Nullable Integer delay)  {
        mTransitionSteps = transitionSteps;
        mTransitionResolution = transitionStepResolution;
        mDelay = delay;
        mState = state;
        this.tId=tId;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        // No reply opcode is defined for this unacknowledged message, so 0 is returned.
        return 0;
    }

    @Override
    public byte[] assembleMessageParameters() {
        mAid = SecureUtils.calculateK4(mAppKey);
        Log.v(TAG, "State: " + (mState ? "ON" : "OFF"));
        final ByteBuffer paramsBuffer;
        // If any one of the three transition values is null, the others are ignored and the short
        // two-byte form is sent.
        if (mTransitionSteps != null && mTransitionResolution != null && mDelay != null) {
            Log.v(TAG, "Transition steps: " + mTransitionSteps);
            Log.v(TAG, "Transition step resolution: " + mTransitionResolution);
            paramsBuffer = ByteBuffer.allocate(GENERIC_ON_OFF_SET_TRANSITION_PARAMS_LENGTH)
                    .order(ByteOrder.LITTLE_ENDIAN);
            paramsBuffer.put((byte) (mState ? 0x01 : 0x00));
            // Only the low 8 bits of tId are kept, e.g. 257 becomes 0x01.
            paramsBuffer.put((byte) tId);
            // Resolution fills the top two bits and steps the lower six, e.g. resolution 1 and
            // steps 10 give 0x40 | 0x0A = 0x4A.
            paramsBuffer.put((byte) (mTransitionResolution << 6 | mTransitionSteps));
            paramsBuffer.put((byte) (int) mDelay);
        } else {
            paramsBuffer = ByteBuffer.allocate(GENERIC_ON_OFF_SET_PARAMS_LENGTH)
                    .order(ByteOrder.LITTLE_ENDIAN);
            paramsBuffer.put((byte) (mState ? 0x01 : 0x00));
            // Both values are single-byte puts, so the little-endian order has no effect on this
            // layout.
            paramsBuffer.put((byte) tId);
        }
        final byte[] parameters = paramsBuffer.array();

        return parameters;
    }

}
