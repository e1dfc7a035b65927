/*
 * Builds the payload for the unacknowledged Light CTL Temperature Set, for which no reply opcode
 * is expected. The parameters are temperature and delta UV as little-endian shorts plus a
 * transaction id byte. A transition byte and a delay byte are added when timing is given.
 */
package com.tuya.sdk.sigmesh.action;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This class creates the Light Ctl Temperature Set Unacknowledged message.
 */
public class LightCtlSetTemperatureUnacknowledgedAction extends GenericMessageAction {

    private static final int OP_CODE = 0x8265;
    private static final String TAG = "LightCtlSetAction";
    private static final int LIGHT_CTL_SET_PARAMS_LENGTH = 5;
    private static final int LIGHT_CTL_SET_TRANSITION_PARAMS_LENGTH = 7;

    private final Integer mTransitionSteps;
    private final Integer mTransitionResolution;
    private final Integer mDelay;
    private final int tId;
    private final int mTemperature;
    private final int mDeltaUv;


    public LightCtlSetTemperatureUnacknowledgedAction( int temperature, int deltaUv, int tId) throws IllegalArgumentException {
        this(null, null, null, temperature, deltaUv, tId);
    }

    public LightCtlSetTemperatureUnacknowledgedAction(@Nullable Integer transitionSteps, @Nullable Integer transitionStepResolution,
                                                      @Nullable Integer delay, int temperature, int deltaUv, int tId) throws IllegalArgumentException {
        mTransitionSteps = transitionSteps;
        mTransitionResolution = transitionStepResolution;
        mDelay = delay;

        // Rejects temperatures below 800 (0x0320) or above 20000 (0x4E20) by throwing
        // IllegalArgumentException.
        if (temperature < 0x0320 || temperature > 0x4E20) {
            throw new IllegalArgumentException("Light temperature value must be between 0x0320 to 0x4E20");
        }
        // Delta UV is accepted across the signed 16-bit range -0x8000..0x7FFF, so it fits the
        // short written later without loss.
        if ((deltaUv == 0) || (deltaUv >= -0x8000 && deltaUv <= 0x7FFF)) {
            mTemperature = temperature;
            mDeltaUv = deltaUv;
        } else {
            throw new IllegalArgumentException("Light delta uv value must be between 0x8000 to 0x7FFF or 0");
        }

        this.tId = tId;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        // This message is unacknowledged, so 0 is returned instead of a reply opcode.
        return 0;
    }

    @Override
    public byte[] assembleMessageParameters() {
        mAid = SecureUtils.calculateK4(mAppKey);
        MeshLog.v(TAG, "Temperature: " + mTemperature);
        Log.v(TAG, "Delta UV: " + mDeltaUv);
        Log.v(TAG, "TID: " + (byte) tId);

        final ByteBuffer paramsBuffer;
        // The seven-byte form is built only when steps, resolution and delay are all non-null.
        if (mTransitionSteps != null && mTransitionResolution != null && mDelay != null) {
            Log.v(TAG, "Transition steps: " + mTransitionSteps);
            Log.v(TAG, "Transition step resolution: " + mTransitionResolution);
            paramsBuffer = ByteBuffer.allocate(LIGHT_CTL_SET_TRANSITION_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            // With little-endian order, a temperature of 6500 (0x1964) goes out as 64 19.
            paramsBuffer.putShort((short) mTemperature);
            paramsBuffer.putShort((short) mDeltaUv);
            // The cast keeps the low 8 bits of tId, e.g. 260 becomes 0x04.
            paramsBuffer.put((byte) tId);
            // Resolution is shifted into bits 6-7 and OR-ed with steps in bits 0-5, e.g.
            // resolution 3 and steps 1 give 0xC1.
            paramsBuffer.put((byte) (mTransitionResolution << 6 | mTransitionSteps));
            paramsBuffer.put((byte) (int) mDelay);
        } else {
            paramsBuffer = ByteBuffer.allocate(LIGHT_CTL_SET_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            paramsBuffer.putShort((short) mTemperature);
            paramsBuffer.putShort((short) mDeltaUv);
            paramsBuffer.put((byte) tId);
        }
        final byte[] parameters = paramsBuffer.array();

        return parameters;
    }
}
