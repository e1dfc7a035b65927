/*
 * Wraps a received vendor-model access message whose first parameter byte carries a light mode,
 * and decodes it as soon as the object is built. The constructor copies the message parameters and
 * then parses them, so mMode holds either the unsigned first byte or -1 when no parameters
 * arrived. An instance goes into a Parcel as its message plus source value, and unparcelling runs
 * the constructor again, so the mode is re-parsed rather than restored.
 */
package com.tuya.sdk.sigmesh.provisioner;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.bluetooth.bppbqqq;
import com.tuya.sdk.sigmesh.bean.AccessMessage;

public final class LightModeStatus extends VendorModelMessageStatus
        implements Parcelable {

    public static final String TAG = LightModeStatus.class.getSimpleName();
    public static final int OP_CODE = 0xCD;
    /**
     * Stays -1 until parseStatusParameters finds at least one parameter byte.
     */
    public int mMode = -1;


    public LightModeStatus(AccessMessage message, int src) {
        super(message, src);
        // Must be assigned before parsing, because parseStatusParameters reads mParameters.
        mParameters = message.getParameters();
        parseStatusParameters();
    }

    /**
     * Returns the light mode, or -1 if none was received.
     */
    public int getMode() {
        return mMode;
    }

    @Override
    public void parseStatusParameters() {
        if (mParameters.length > 0) {
            // Masking reads the byte as unsigned, so 0xF0 gives 240 rather than -16.
            mMode = mParameters[0] & 0xFF;
        }
        bppbqqq.bdpdqbp(TAG, "receive mode : " + mMode);
    }

    /**
     * Sets the light mode.
     *
     * @param mModes mode
     */
    public void setMode(int mModes) {
        mMode = mModes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    public static final Creator<LightModeStatus> CREATOR = new Creator<LightModeStatus>() {
        @Override
        public LightModeStatus createFromParcel(Parcel source) {
            // Reads in the same order that writeToParcel writes: the message first, then the
            // source int.
            final AccessMessage message = (AccessMessage) source.readValue(AccessMessage.class.getClassLoader());
            final int src = source.readInt();
            return new LightModeStatus(message, src);
        }

        @Override
        public LightModeStatus[] newArray(int size) {
            return new LightModeStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mMessage);
        dest.writeInt(mSrc);
    }
}
