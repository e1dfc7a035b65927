/*
 * Decodes a vendor-model status message with op code 0xC1 whose parameters begin with a 6-byte
 * field. That field is turned into the mac string by a helper. Parsing runs once, inside the
 * constructor, so getMac is ready as soon as the object exists.
 */
package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.bluetooth.qqpppqd;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;

import java.nio.ByteBuffer;

public class FastDefaultNodeIdModelState extends VendorModelMessageStatus {
    public static final int OP_CODE = 0xC1;
    public static final String TAG = "FastDefaultNodeIdModelState";
    public String mac;

    public FastDefaultNodeIdModelState(AccessMessage accessMessage, int i) {
        super(accessMessage, i);
        // mac is set to the empty string before parsing, so getMac returns "" when the parameters
        // are null or too short.
        this.mac = "";
        parseStatusParameters();
    }

    public String getMac() {
        return mac;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public void parseStatusParameters() {
        try {
            byte[] parameters = getParameters();
            if (parameters != null) {
                // Layout: 6-byte MAC followed by 2 further bytes
                byte[] macBytes = new byte[6];
                byte[] trailingBytes = new byte[2];
                ByteBuffer buffer = ByteBuffer.wrap(parameters);
                buffer.get(macBytes);
                // These two bytes are read but not kept. Because mac is assigned only after both
                // reads succeed, a 6- or 7-byte payload causes a BufferUnderflowException and
                // leaves mac as "".
                buffer.get(trailingBytes);
                this.mac = qqpppqd.bdpdqbp(macBytes);
            }
        } catch (Exception e) {
            // Parse failures are printed and swallowed, so construction never fails on bad
            // parameters.
            e.printStackTrace();
        }
    }
}
