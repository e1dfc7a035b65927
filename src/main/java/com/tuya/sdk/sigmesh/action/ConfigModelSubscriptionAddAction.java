/*
 * Builds a request adding a subscription address to one model of an element. The constructor
 * rejects element or subscription addresses that are not 2 bytes and stores them with the model
 * id. assembleMessageParameters then lays out element address, subscription address and model id
 * in 6 bytes for an id fitting a signed short, or 8 bytes otherwise. The request uses opcode
 * 0x801B and names 0x801F as its reply opcode.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigModelSubscriptionAddAction extends ConfigMessageAction {
    private static final String TAG = ConfigModelSubscriptionAddAction.class.getSimpleName();
    /**
     * The 6 bytes are element address, subscription address and a 2-byte model id; the vendor
     * layout widens the id to 4 bytes, giving 8.
     */
    private final static int SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 6;
    private final static int VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 8;
    private final static int OP_CODE = 0x801B;

    private final byte[] mElementAddress;
    private final byte[] mSubscriptionAddress;
    private final int mModelIdentifier;

    /**
     * Constructs ConfigModelSubscriptionAdd message
     *
     * @param elementAddress   2-byte unicast address of the element
     * @param modelIdentifier  SIG Model ID if this is a 16-bit value, or Vendor Model ID if this is a 32-bit value.
     * @param subscriptionAddress 2-byte address to subscribe the model to
     * @throws IllegalArgumentException if element or subscription address is not 2 bytes
     */
    public ConfigModelSubscriptionAddAction(final byte[] elementAddress,
                                            final byte[] subscriptionAddress,
                                            final int modelIdentifier) throws IllegalArgumentException {
        // The no-argument superclass constructor takes no mac, transport or callback, so they must
        // reach this object through the six-argument executeSend.
        super();
        AppMethodBeat.i(34777);
        // Throws before the element address is stored; AppMethodBeat.o is called first so this
        // exit also closes the trace opened above.
        if (elementAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Element address must be 2 bytes");
            AppMethodBeat.o(34777);
            throw exception;
        }
        this.mElementAddress = elementAddress;
        this.mModelIdentifier = modelIdentifier;

        if (subscriptionAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Subscription address must be 2 bytes");
            AppMethodBeat.o(34777);
            throw exception;
        }
        this.mSubscriptionAddress = subscriptionAddress;

        assembleMessageParameters();
        AppMethodBeat.o(34777);
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34778);
        //Check if the value is 16 bits
        if (mModelIdentifier >= Short.MIN_VALUE && mModelIdentifier <= Short.MAX_VALUE) {
            ByteBuffer b = ByteBuffer.allocate(SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            // Both addresses are written index 1 first, reversing the two bytes each array holds.
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            b.put(mSubscriptionAddress[1]);
            b.put(mSubscriptionAddress[0]);

            b.putShort((short) mModelIdentifier);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34778);
            return parameters;
        } else {
            ByteBuffer b = ByteBuffer.allocate(VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            b.put(mSubscriptionAddress[1]);
            b.put(mSubscriptionAddress[0]);

            // Vendor ids go out upper half then lower half, each half low byte first: 0x12345678
            // becomes 0x34 0x12 0x78 0x56.
            final byte[] vendorModelIdentifierBytes = new byte[4];
            vendorModelIdentifierBytes[0] = (byte) ((mModelIdentifier >> 24) & 0xFF);
            vendorModelIdentifierBytes[1] = (byte) ((mModelIdentifier >> 16) & 0xFF);
            vendorModelIdentifierBytes[2] = (byte) ((mModelIdentifier >> 8) & 0xFF);
            vendorModelIdentifierBytes[3] = (byte) (mModelIdentifier & 0xFF);

            b.put(vendorModelIdentifierBytes[1]);
            b.put(vendorModelIdentifierBytes[0]);
            b.put(vendorModelIdentifierBytes[3]);
            b.put(vendorModelIdentifierBytes[2]);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34778);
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
