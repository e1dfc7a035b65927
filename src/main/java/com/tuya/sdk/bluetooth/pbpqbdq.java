package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.transport.MeshMessage;

/**
 * A status message that a node sent, under the name its caller uses (the SIG mesh vendor
 * subscription list status): it keeps the access message; the subclass takes its parameters and
 * parses them itself.
 */
public abstract class pbpqbdq extends MeshMessage {

    protected AccessMessage mMessage;
    protected byte[] mParameters;

    public pbpqbdq(AccessMessage message) {
        this.mMessage = message;
    }

    public abstract void parseStatusParameters();

    public abstract int getOpCode();
}
