package com.tuya.sdk.sigmesh.action;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Light HSL Set Unacknowledged message
 */
public class LightHslSetUnacknowledgedAction extends GenericMessageAction {

    private static final String TAG = "LightHslSetUnacknowledgedAction";
    private static final int OP_CODE = 0x8277;
    /**
     * Without transition fields the message is 7 bytes: three 16-bit values plus the one-byte
     * transaction id.
     */
    private static final int LIGHT_LIGHTNESS_SET_PARAMS_LENGTH = 7;
    /**
     * With transition fields two more bytes follow, the packed step byte and the delay, giving 9.
     */
    private static final int LIGHT_LIGHTNESS_SET_TRANSITION_PARAMS_LENGTH = 9;

    private final int mLightness;
    private final int mHue;
    private final int mSaturation;
    private final int tId;
    private final Integer mTransitionSteps;
    private final Integer mTransitionResolution;
    private final Integer mDelay;

    /**
     * @param lightness  lightness of the light
     * @param hue        hue of the light
     * @param saturation saturation of the light
     * @param tId        transaction identifier
     * @throws IllegalArgumentException if the lightness, hue or saturation value is not between 0 to 0xFFFF
     */
    public LightHslSetUnacknowledgedAction(final int lightness, final int hue, final int saturation, final int tId) throws IllegalArgumentException {
        this(null, null, null, lightness, hue, saturation, tId);
    }

    /**
     * @param transitionSteps      number of transition steps
     * @param transitionResolution transition step resolution
     * @param delay                message execution delay
     * @param lightness            lightness of the light
     * @param hue                  hue of the light
     * @param saturation           saturation of the light
     * @param tId                  transaction identifier
     * @throws IllegalArgumentException if the lightness, hue or saturation value is not between 0 to 0xFFFF
     */
    public LightHslSetUnacknowledgedAction(@Nullable final Integer transitionSteps,
                                           @Nullable final Integer transitionResolution,
                                           @Nullable final Integer delay,
                                           final int lightness,
                                           final int hue, final int saturation,
                                           final int tId) throws IllegalArgumentException {
        // Transition fields are used only when all three are non-null; if any one is null the
        // short form is sent.
        mTransitionSteps = transitionSteps;
        mTransitionResolution = transitionResolution;
        mDelay = delay;

        // Each value must fit in an unsigned 16-bit field; 65535 is written as the short -1 and
        // still sends 0xFFFF.
        if (lightness < 0 || lightness > 65535) {
            throw new IllegalArgumentException("Light lightness value must be between 0 to 0xFFFF");
        }

        if (hue < 0 || hue > 65535) {
            throw new IllegalArgumentException("Light hue value must be between 0 to 0xFFFF");
        }

        if (saturation < 0 || saturation > 65535) {
            throw new IllegalArgumentException("Light saturation value must be between 0 to 0xFFFF");
        }

        mLightness = lightness;
        mHue = hue;
        mSaturation = saturation;
        this.tId = tId;
    }

    @Override
    public byte[] assembleMessageParameters() {
        // The AID is recomputed from the current app key on every assembly, so a key changed after
        // construction is picked up.
        mAid = SecureUtils.calculateK4(mAppKey);
        MeshLog.v(TAG, "Lightness: " + mLightness + "  Hue: " + mHue + "  Saturation: " + mSaturation);
        MeshLog.v(TAG, "Hue: " + mHue);
        MeshLog.v(TAG, "Saturation: " + mSaturation);
        Log.v(TAG, "TID: " + (byte) tId);

        final ByteBuffer paramsBuffer;
        if (mTransitionSteps != null && mTransitionResolution != null && mDelay != null) {
            Log.v(TAG, "Transition steps: " + mTransitionSteps);
            Log.v(TAG, "Transition step resolution: " + mTransitionResolution);
            // Fields are little-endian; lightness 0x1234 is sent as bytes 0x34 0x12.
            paramsBuffer = ByteBuffer.allocate(LIGHT_LIGHTNESS_SET_TRANSITION_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            paramsBuffer.putShort((short) mLightness);
            paramsBuffer.putShort((short) mHue);
            paramsBuffer.putShort((short) mSaturation);
            // Only the low byte of tId is sent, so 256 goes out as 0 and 257 as 1.
            paramsBuffer.put((byte) tId);
            // Resolution takes the top two bits and steps the low six; resolution 1 with 10 steps
            // gives 0x4A. Steps above 63 spill into the resolution bits.
            paramsBuffer.put((byte) ((mTransitionResolution << 6) | mTransitionSteps));
            paramsBuffer.put((byte) mDelay.intValue());
        } else {
            paramsBuffer = ByteBuffer.allocate(LIGHT_LIGHTNESS_SET_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            paramsBuffer.putShort((short) mLightness);
            paramsBuffer.putShort((short) mHue);
            paramsBuffer.putShort((short) mSaturation);
            paramsBuffer.put((byte) tId);
        }
        return paramsBuffer.array();
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        // Zero marks that no reply is expected for this unacknowledged message.
        return 0;
    }

}
