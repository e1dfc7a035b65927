/*
 * Builds a request removing one subscription address from a model of an element. The constructor
 * rejects element or subscription addresses that are not 2 bytes, then stores them with the model
 * id. assembleMessageParameters writes element address, subscription address and model id: 6 bytes
 * for an id fitting a signed short and 8 for any other. The request uses opcode 0x801C and names
 * 0x801F as its reply opcode, the same value the subscription add request returns.
 */
package com.tuya.sdk.sigmesh.action;

import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConfigModelSubscriptionDeleteAction extends ConfigMessageAction {

    private static final String TAG = ConfigModelSubscriptionDeleteAction.class.getSimpleName();
    /**
     * Element address, subscription address and a 2-byte model id make 6 bytes; a 4-byte vendor id
     * makes 8.
     */
    private final static int SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 6;
    private final static int VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 8;
    private static final int OP_CODE = 0x801C;

    private final byte[] mElementAddress;
    private final byte[] mSubscriptionAddress;
    private final int mModelIdentifier;

    /**
     * Constructs ConfigModelSubscriptionDelete message
     *
     * @param elementAddress   2-byte unicast address of the element
     * @param subscriptionAddress 2-byte address to remove from the model's subscriptions
     * @param modelIdentifier  SIG Model ID if this is a 16-bit value, or Vendor Model ID if this is a 32-bit value.
     * @throws IllegalArgumentException if element or subscription address is not 2 bytes
     */
    public ConfigModelSubscriptionDeleteAction(@NonNull final byte[] elementAddress,
                                               @NonNull final byte[] subscriptionAddress,
                                               final int modelIdentifier) throws IllegalArgumentException {
        // The superclass is built with its no-argument constructor, so mac, transport and callback
        // come only from the six-argument executeSend.
        AppMethodBeat.i(34912);
        // @NonNull is not checked at run time, so a null array fails here with
        // NullPointerException instead of IllegalArgumentException.
        if (elementAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Element address must be 2 bytes");
            AppMethodBeat.o(34912);
            throw exception;
        }
        this.mElementAddress = elementAddress;
        this.mModelIdentifier = modelIdentifier;

        if (subscriptionAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Subscription address must be 2 bytes");
            AppMethodBeat.o(34912);
            throw exception;
        }
        this.mSubscriptionAddress = subscriptionAddress;

        assembleMessageParameters();
        AppMethodBeat.o(34912);
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34913);
        //Check if the value is 16 bits
        if (mModelIdentifier >= Short.MIN_VALUE && mModelIdentifier <= Short.MAX_VALUE) {
            ByteBuffer b = ByteBuffer.allocate(SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            // Index 1 of each address array is written before index 0, swapping its two bytes in
            // the output.
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            b.put(mSubscriptionAddress[1]);
            b.put(mSubscriptionAddress[0]);

            // Little-endian, so id 0x1001 is written as 0x01 then 0x10.
            b.putShort((short) mModelIdentifier);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34913);
            return parameters;
        } else {
            ByteBuffer b = ByteBuffer.allocate(VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            b.put(mSubscriptionAddress[1]);
            b.put(mSubscriptionAddress[0]);

            final byte[] vendorModelIdentifierBytes = new byte[4];
            vendorModelIdentifierBytes[0] = (byte) ((mModelIdentifier >> 24) & 0xFF);
            vendorModelIdentifierBytes[1] = (byte) ((mModelIdentifier >> 16) & 0xFF);
            vendorModelIdentifierBytes[2] = (byte) ((mModelIdentifier >> 8) & 0xFF);
            vendorModelIdentifierBytes[3] = (byte) (mModelIdentifier & 0xFF);

            // The upper 16 bits are written before the lower 16, each low byte first: 0x12345678
            // becomes 0x34 0x12 0x78 0x56.
            b.put(vendorModelIdentifierBytes[1]);
            b.put(vendorModelIdentifierBytes[0]);
            b.put(vendorModelIdentifierBytes[3]);
            b.put(vendorModelIdentifierBytes[2]);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34913);
            return parameters;
        }
    }

    @Override
    public int getBackOpCode() {
        return 0x801F;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

}
