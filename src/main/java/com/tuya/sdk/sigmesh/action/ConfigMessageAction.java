/*
 * Base for configuration requests. executeSend records the target mac, transport, callback and
 * device key, then takes the opcode and parameters from the subclass. The transport wraps them
 * into a mesh message with akf, aid and aszmic fixed at 0, which is stored in mMessage before
 * send() is called.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public abstract class ConfigMessageAction extends ProxyCommandAction {

    /**
     * Assigned in executeSend before assembleMessageParameters runs, so a subclass can already
     * read it while building its parameters.
     */
    protected byte[] mDeviceKey;

    public ConfigMessageAction(String mac, BlueMeshAction.IAction iAction, MeshTransport meshTransport) {
        super(mac, iAction, meshTransport);
    }

    public ConfigMessageAction() {
    }

    public void executeSend(byte[] src, byte[] dest, byte[] deviceKey) {
        executeSend(mMac, mMeshTransport,src, dest, deviceKey,mAction);
    }

    public void executeSend(String mac, MeshTransport transport, byte[] src, byte[] dest, byte[] deviceKey, BlueMeshAction.IAction action) {
        mMac = mac;
        this.mMeshTransport = transport;
        this.mAction = action;
        mDeviceKey = deviceKey;
        final int akf = getAkf();
        final int aid = getAid();
        final int aszmic = getAszmic();
        final int opCode = getOpCode();

        final byte[] parameters = assembleMessageParameters();
        mMessage = mMeshTransport.createMeshMessage(src, dest, deviceKey, akf, aid, aszmic, opCode, parameters);
        send();
    }

    /**
     * These three are final and return 0, so no subclass can change these header values of a
     * configuration message.
     */
    public final int getAkf() {
        return 0;
    }

    public final int getAid() {
        return 0;
    }

    public final int getAszmic() {
        return 0;
    }

    public abstract int getOpCode();

    public abstract byte[] assembleMessageParameters();

    public abstract int getBackOpCode();

}
