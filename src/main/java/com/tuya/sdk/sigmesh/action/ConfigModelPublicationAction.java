/*
 * Encodes a model publication set request for one model of an element. The constructor checks that
 * both addresses are 2 bytes and keeps every setting, and assembleMessageParameters packs them
 * into 11 bytes for an id that fits a signed short or 13 bytes otherwise. Addresses are written
 * with their two bytes swapped, and several settings share one byte through shifts. The request
 * uses opcode 0x03 and names 0x8019 as its reply opcode, and the getters hand back the stored
 * values.
 */
package com.tuya.sdk.sigmesh.action;

import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This message is sent to set the model publication state of an outgoing message that originates from a model of an element and is sent to a 2-byte publish address
 */
public class ConfigModelPublicationAction extends ConfigMessageAction {

    private static final String TAG = ConfigModelPublicationAction.class.getSimpleName();
    private static final int SIG_MODEL_PUBLISH_SET_PARAMS_LENGTH = 11;
    private static final int VENDOR_MODEL_PUBLISH_SET_PARAMS_LENGTH = 13;
    private static final int OP_CODE = 0x03;

    private final byte[] elementAddress;
    private final byte[] publishAddress;
    private final boolean credentialFlag;
    private final int publishTtl;
    private final int publicationSteps;
    private final int publicationResolution;
    private final int publishRetransmitCount;
    private final int publishRetransmitIntervalSteps;
    private final int modelIdentifier;
    private final int appKeyIndex;

    /**
     * No mac, transport or callback is taken and the superclass is built with its no-argument
     * constructor, so the six-argument executeSend has to supply them. Each length check throws
     * before that address is stored, with AppMethodBeat.o called first so the trace entry is
     * closed.
     */
    public ConfigModelPublicationAction(@NonNull final byte[] elementAddress,
                                        @NonNull final byte[] publishAddress,
                                        final int appKeyIndex,
                                        final boolean credentialFlag,
                                        final int publishTtl,
                                        final int publicationSteps,
                                        final int publicationResolution,
                                        final int publishRetransmitCount,
                                        final int publishRetransmitIntervalSteps,
                                        final int modelIdentifier) throws IllegalArgumentException {
        AppMethodBeat.i(34902);
        if (elementAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Element address must be 2 bytes");
            AppMethodBeat.o(34902);
            throw exception;
        }
        this.elementAddress = elementAddress;

        if (publishAddress.length != 2) {
            final IllegalArgumentException exception = new IllegalArgumentException("Publish address must be 2 bytes");
            AppMethodBeat.o(34902);
            throw exception;
        }
        this.publishAddress = publishAddress;

        this.credentialFlag = credentialFlag;
        this.publishTtl = publishTtl;
        this.publicationSteps = publicationSteps;
        this.publicationResolution = publicationResolution;
        this.publishRetransmitCount = publishRetransmitCount;
        this.publishRetransmitIntervalSteps = publishRetransmitIntervalSteps;
        this.modelIdentifier = modelIdentifier;
        this.appKeyIndex = appKeyIndex;
        AppMethodBeat.o(34902);
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34903);
        final byte[] appKeyIndexBytes = SigMeshUtil.addKeyIndexPadding(appKeyIndex);
        final int credentialFlagBit = credentialFlag ? 1 : 0;
        // Places byte 0 of the padded key index in bits 4 to 7 and the credential flag in bit 0,
        // leaving bits 1 to 3 clear; byte 0x01 with the flag set gives 0x11. Only the low 8 bits
        // survive the byte cast when written.
        final int index = (appKeyIndexBytes[0] << 4) | credentialFlagBit;
        // Retransmit count fills bits 5 to 7 and the interval steps, masked to 5 bits, fill bits 0
        // to 4; count 2 with 5 steps gives 0x45. A count above 7 loses its high bits to the byte
        // cast.
        final int count = (publishRetransmitCount << 5) | (publishRetransmitIntervalSteps & 0x1F);
        // Ids from -32768 to 32767 take the 11-byte layout; a positive id of 0x8000 or more takes
        // the 13-byte layout.
        if (modelIdentifier >= Short.MIN_VALUE && modelIdentifier <= Short.MAX_VALUE) {
            final ByteBuffer b = ByteBuffer.allocate(SIG_MODEL_PUBLISH_SET_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            // Index 1 of each stored address is written before index 0, reversing its two bytes in
            // the output.
            b.put(elementAddress[1]);
            b.put(elementAddress[0]);

            b.put(publishAddress[1]);
            b.put(publishAddress[0]);

            b.put(appKeyIndexBytes[1]);

            b.put((byte) index);

            b.put((byte) publishTtl);

            // Resolution takes bits 6 and 7 and steps the bits below; resolution 1 with 10 steps
            // gives 0x4A. Steps are unmasked, so a value above 63 reaches the resolution bits.
            b.put((byte) ((publicationResolution << 6) | publicationSteps));

            b.put((byte) count);

            // Little-endian order writes the low byte first: id 0x1000 goes out as 0x00 then 0x10.
            b.putShort((short) modelIdentifier);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34903);
            return parameters;
        } else {
            final ByteBuffer b = ByteBuffer.allocate(VENDOR_MODEL_PUBLISH_SET_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            b.put(elementAddress[1]);
            b.put(elementAddress[0]);

            b.put(publishAddress[1]);
            b.put(publishAddress[0]);

            b.put(appKeyIndexBytes[1]);

            b.put((byte) index);

            b.put((byte) publishTtl);

            b.put((byte) ((publicationResolution << 6) | publicationSteps));

            b.put((byte) count);
            final byte[] vendorModelIdentifierBytes = new byte[4];
            vendorModelIdentifierBytes[0] = (byte) ((modelIdentifier >> 24) & 0xFF);
            vendorModelIdentifierBytes[1] = (byte) ((modelIdentifier >> 16) & 0xFF);
            vendorModelIdentifierBytes[2] = (byte) ((modelIdentifier >> 8) & 0xFF);
            vendorModelIdentifierBytes[3] = (byte) (modelIdentifier & 0xFF);

            // The upper 16 bits go first, then the lower 16, each low byte first: 0x12345678 is
            // written as 0x34 0x12 0x78 0x56.
            b.put(vendorModelIdentifierBytes[1]);
            b.put(vendorModelIdentifierBytes[0]);
            b.put(vendorModelIdentifierBytes[3]);
            b.put(vendorModelIdentifierBytes[2]);
            final byte[] parameters = b.array();
            AppMethodBeat.o(34903);
            return parameters;
        }
    }

    /**
     * Returns the array given to the constructor, not a copy, so changes made to it show up in
     * later assembled parameters.
     */
    public byte[] getElementAddress() {
        return elementAddress;
    }

    public byte[] getPublishAddress() {
        return publishAddress;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public boolean getCredentialFlag() {
        return credentialFlag;
    }

    public int getPublishTtl() {
        return publishTtl;
    }

    public int getPublicationSteps() {
        return publicationSteps;
    }

    public int getPublicationResolution() {
        return publicationResolution;
    }

    public int getPublishRetransmitCount() {
        return publishRetransmitCount;
    }

    public int getPublishRetransmitIntervalSteps() {
        return publishRetransmitIntervalSteps;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }

    @Override
    public int getBackOpCode() {
        return 0x8019;
    }


    @Override
    public int getOpCode() {
        return OP_CODE;
    }
}
