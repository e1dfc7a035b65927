/*
 * Builds a composition-data request whose only parameter is the page byte 0xFF. It is sent with
 * opcode 0x8008 through the inherited executeSend, and 0x02 is reported as the opcode of the
 * expected reply.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

import java.nio.ByteBuffer;

public class ConfigCompositionAction extends ConfigMessageAction {

    private final static int OP_CODE = 0x8008;
    private final static int COMPOSITION_DATA_PAGE = 0xFF;

    /**
     * Constructs ConfigCompositionDataGet message
     *
     * @param mac address of the device the message is sent to
     */
    public ConfigCompositionAction(String mac, MeshTransport meshTransport, BlueMeshAction.IAction iAction) {
        super(mac, iAction, meshTransport);
    }

    @Override
    public byte[] assembleMessageParameters() {
        // A one-byte buffer, so the returned array holds nothing but the page value.
        final ByteBuffer b = ByteBuffer.allocate(1);
        b.put((byte) COMPOSITION_DATA_PAGE);
        return b.array();
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
      return 0x02;
    }
}
