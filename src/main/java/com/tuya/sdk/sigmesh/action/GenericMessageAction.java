/*
 * Base for mesh access messages: each subclass supplies an opcode, an expected reply opcode and a
 * parameter payload. executeSend stores the target address, key, transport and callback, asks the
 * subclass for its parameters, and has the transport wrap them with the key flags into a mesh
 * message before sending.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

/**
 * Super class for all generic message actions
 */
public abstract class GenericMessageAction extends ProxyCommandAction {

    /**
     * AID, AKF and ASZMIC values are read through the final getters when the message is built;
     * subclasses overwrite mAid inside assembleMessageParameters.
     */
    protected int mAid = 0;
    protected int mAfk = 1;
    protected int mAszmic = 0;
    protected int elementIndex = 0;

    protected byte[] mAppKey;

    public GenericMessageAction() {
        super();
    }

    public GenericMessageAction(String mMac, String appKey, BlueMeshAction.IAction action, MeshTransport meshTransport) {
        super(mMac, action, meshTransport);
        this.mAppKey = SigMeshUtil.toByteArray(appKey);
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public final int getAkf() {
        return mAfk;
    }

    public final int getAid() {
        return mAid;
    }

    public final int getAszmic() {
        return mAszmic;
    }

    public abstract int getOpCode();

    public abstract int getBackOpCode();

    public abstract byte[] assembleMessageParameters();

    public void executeSend(String mMac, String appKey, MeshTransport meshTransport, byte[] src, byte[] dst, BlueMeshAction.IAction action) {
        super.mMac = mMac;
        this.mAppKey = SigMeshUtil.toByteArray(appKey);
        super.mMeshTransport = meshTransport;
        super.mAction = action;
        // Must run after mAppKey is set and before createMeshMessage, because subclasses compute
        // mAid from mAppKey here.
        byte[] parameters = assembleMessageParameters();
        super.mMessage = mMeshTransport.createMeshMessage(src, dst, mAppKey, getAkf(), getAid(), getAszmic(), getOpCode(), parameters);

        // send() is only reached after mMessage has been assigned.
        send();
    }
}
