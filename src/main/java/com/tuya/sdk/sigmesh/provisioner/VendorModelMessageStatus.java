package com.tuya.sdk.sigmesh.provisioner;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.transport.MeshMessage;

/**
 * A vendor model status that a node sent (missing in the first commit; written from its subclasses):
 * it keeps the access message and the node's address, and when made takes the message's parameters
 * and runs the parse (a subclass's override reads its own values from {@link #mParameters}).
 */
public abstract class VendorModelMessageStatus extends MeshMessage implements Parcelable {

    protected final AccessMessage mMessage;
    protected final int mSrc;
    protected byte[] mParameters;

    public VendorModelMessageStatus(AccessMessage message, int src) {
        this.mMessage = message;
        this.mSrc = src;
        this.mParameters = message.getParameters();
        parseStatusParameters();
    }

    public void parseStatusParameters() {
        mParameters = mMessage.getParameters();
    }

    public byte[] getParameters() {
        return mParameters;
    }

    public abstract int getOpCode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mMessage);
        dest.writeInt(mSrc);
    }
}
