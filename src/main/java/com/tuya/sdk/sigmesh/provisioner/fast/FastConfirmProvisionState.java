/*
 * Represents a vendor-model status message identified by op code 0xC6, which can also be written
 * to a Parcel. It adds nothing to the parsing done by VendorModelMessageStatus. When parcelled,
 * only the wrapped message is written.
 */
package com.tuya.sdk.sigmesh.provisioner.fast;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;

public class FastConfirmProvisionState extends VendorModelMessageStatus implements Parcelable {
    public static final int OP_CODE = 0xC6;
    public static final String TAG = "FastConfirmProvisionState";

    public FastConfirmProvisionState(AccessMessage accessMessage, int i) {
        super(accessMessage, i);
    }

    @Override
    public void parseStatusParameters() {
        // Parsing is left entirely to the superclass, and this constructor does not call it.
        super.parseStatusParameters();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only mMessage is written, using writeValue, so no other state of this object goes into
        // the parcel.
        parcel.writeValue(this.mMessage);
    }
}
