package com.tuya.sdk.sigmesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the SIG mesh's access layer as a node sent it: its opcode and parameters (missing in
 * the first commit; written from its callers, the status messages, which read both and parcel it,
 * and the PDU they make of the two).
 */
public class AccessMessage implements Parcelable {

    private final int opCode;
    private final byte[] parameters;

    public AccessMessage(int opCode, byte[] parameters) {
        this.opCode = opCode;
        this.parameters = parameters == null ? new byte[0] : parameters;
    }

    protected AccessMessage(Parcel in) {
        this(in.readInt(), in.createByteArray());
    }

    public int getOpCode() {
        return opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    /**
     * The access PDU: the opcode in its one, two or three bytes (high byte first), then the
     * parameters.
     */
    public byte[] getAccessPdu() {
        int size = opCode > 0xFFFF ? 3 : opCode > 0xFF ? 2 : 1;
        byte[] pdu = new byte[size + parameters.length];
        for (int i = 0; i < size; i++) {
            pdu[i] = (byte) (opCode >> (8 * (size - 1 - i)));
        }
        System.arraycopy(parameters, 0, pdu, size, parameters.length);
        return pdu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(opCode);
        dest.writeByteArray(parameters);
    }

    public static final Creator<AccessMessage> CREATOR = new Creator<AccessMessage>() {
        @Override
        public AccessMessage createFromParcel(Parcel source) {
            return new AccessMessage(source);
        }

        @Override
        public AccessMessage[] newArray(int size) {
            return new AccessMessage[size];
        }
    };
}
