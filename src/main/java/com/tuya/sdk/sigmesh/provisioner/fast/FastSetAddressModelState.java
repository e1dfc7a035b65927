/*
 * Decodes a vendor-model status message with op code 0xC3 into a mesh address, a product
 * identifier, a product key and a version. The parameters are read in a fixed 13-byte order: 2
 * address bytes, 1 identifier byte, 8 key bytes and 2 version bytes. Parsing runs in the
 * constructor. The key is stored as a string and converted back to bytes each time getProductKey
 * is called.
 */
package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.bluetooth.qdddbdb;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;

import java.nio.ByteBuffer;

public class FastSetAddressModelState extends VendorModelMessageStatus {
    public static final int OP_CODE = 0xC3;
    public static final String TAG = "FastSetAddressModelState";
    public int meshAddress;
    public int productIdentifier;
    public String productKey;
    public int version;

    public FastSetAddressModelState(AccessMessage accessMessage, int i) {
        super(accessMessage, i);
        // productKey starts as "", so getProductKey converts the empty string if parsing never
        // reaches the key.
        this.productKey = "";
        parseStatusParameters();
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public int getProductIdentifier() {
        return productIdentifier;
    }

    public byte[] getProductKey() {
        return qdddbdb.bppdpdq(productKey);
    }

    public int getVersion() {
        return version;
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
                // Layout: 2-byte address, 1-byte product id, 8-byte product key, 2-byte version
                byte[] addressBytes = new byte[2];
                byte[] productKeyBytes = new byte[8];
                byte[] versionBytes = new byte[2];
                ByteBuffer buffer = ByteBuffer.wrap(parameters);
                buffer.get(addressBytes);
                // Masking keeps the identifier in the range 0..255. For example, the byte 0xC8
                // (-56) becomes 200.
                this.productIdentifier = buffer.get() & 0xFF;
                this.meshAddress = qdddbdb.bppdpdq(addressBytes);
                // Fields are assigned as they are read. A 5-byte payload underflows here, leaving
                // meshAddress and productIdentifier set but productKey as "" and version as 0.
                buffer.get(productKeyBytes);
                buffer.get(versionBytes);
                this.productKey = qdddbdb.pppbppp(productKeyBytes);
                this.version = qdddbdb.pdqppqb(versionBytes);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and fields that were already parsed keep
            // their values.
            e.printStackTrace();
        }
    }
}
