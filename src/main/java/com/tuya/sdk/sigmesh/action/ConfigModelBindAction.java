package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Binds an application key index to one model of an element.
 */
public class ConfigModelBindAction extends ConfigMessageAction {

    private static final int SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 6;
    private static final int VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 8;
    private static final int OP_CODE = 0x803D;
    private byte[] mElementAddress;
    private int mModelIdentifier;
    private int mAppKeyIndex;

    /**
     * Constructs ConfigModelAppBind message
     *
     * @param mac              address of the device the message is sent to
     * @param elementAddress   2-byte unicast address of the element
     * @param modelIdentifier  SIG Model ID if this is a 16-bit value, or Vendor Model ID if this is a 32-bit value
     * @param appKeyIndex      index of the App key to bind with the model
     * @param meshTransport    mesh transport used to build the message
     */
    public ConfigModelBindAction(String mac, byte[] elementAddress, int modelIdentifier, int appKeyIndex, BlueMeshAction.IAction iAction, MeshTransport meshTransport) {
        super(mac, iAction, meshTransport);
        this.mElementAddress = elementAddress;
        this.mModelIdentifier = modelIdentifier;
        this.mAppKeyIndex = appKeyIndex;
    }

    public ConfigModelBindAction() {
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34834);
        final byte[] appKeyIndexes = SigMeshUtil.addKeyIndexPadding(mAppKeyIndex);

        final byte[] parameters;

        //Check if the value is 16 bits
        if (mModelIdentifier >= Short.MIN_VALUE && mModelIdentifier <= Short.MAX_VALUE) {
            ByteBuffer b = ByteBuffer.allocate(SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            // Address bytes are given big-endian and written swapped so they go out little-endian.
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            // Only two of the padded index bytes are sent, low byte first.
            b.put(appKeyIndexes[1]);
            b.put(appKeyIndexes[0]);

            // LITTLE_ENDIAN order writes the SIG model ID low byte first.
            b.putShort((short) mModelIdentifier);
            parameters = b.array();
            AppMethodBeat.o(34834);
        } else {
            ByteBuffer b = ByteBuffer.allocate(VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            b.put(mElementAddress[1]);
            b.put(mElementAddress[0]);

            b.put(appKeyIndexes[1]);
            b.put(appKeyIndexes[0]);
            final byte[] vendorModelIdentifierBytes = new byte[4];
            vendorModelIdentifierBytes[0] = (byte) ((mModelIdentifier >> 24) & 0xFF);
            vendorModelIdentifierBytes[1] = (byte) ((mModelIdentifier >> 16) & 0xFF);
            vendorModelIdentifierBytes[2] = (byte) ((mModelIdentifier >> 8) & 0xFF);
            vendorModelIdentifierBytes[3] = (byte) (mModelIdentifier & 0xFF);

            // Vendor ID is sent as two little-endian 16-bit halves, high half first: 0x12345678
            // becomes 34 12 78 56.
            b.put(vendorModelIdentifierBytes[1]);
            b.put(vendorModelIdentifierBytes[0]);
            b.put(vendorModelIdentifierBytes[3]);
            b.put(vendorModelIdentifierBytes[2]);

            parameters = b.array();
            AppMethodBeat.o(34834);
        }

        return parameters;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        return 0x803E;
    }
}
