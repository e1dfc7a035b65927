/*
 * Base class for proxy configuration messages. executeSend records the target MAC, transport and
 * callback, asks the subclass for its opcode and parameters, has the transport build the message,
 * then sends it.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public abstract  class ProxyConfigMessageAction extends  ProxyCommandAction{

    public ProxyConfigMessageAction() {
        super();
    }

    public void executeSend(String mac, MeshTransport meshTransport, byte[] src, byte[] dst, BlueMeshAction.IAction action) {
        mMac = mac;
        mMeshTransport = meshTransport;
        mAction = action;

        // Subclasses may throw here, before anything is sent, as the add-address action does for
        // an empty list.
        final byte[] parameters = assembleMessageParameters();
        mMessage = mMeshTransport.createProxyConfigurationMessage(src, dst, getOpCode(), parameters);
        send();
    }

    /**
     * Assembles the Proxy Configuration message parameters
     *
     * @return data Parameters as byte array
     */
    public abstract byte[] assembleMessageParameters();

    /**
     * The subclass's opcode, such as 0x00 for set filter type or 0x01 for add addresses.
     */
    public abstract int getOpCode();
}
