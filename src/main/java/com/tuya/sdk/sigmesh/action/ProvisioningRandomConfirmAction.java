/*
 * Sends the provisioner's random value to an unprovisioned node during provisioning. randomConfirm
 * stores the node, builds the PDU from that node's provisioner random, wraps it for the device's
 * MAC as a write-without-response command, and sends it split to the current MTU size, reporting
 * through the callback.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.bean.UnprovisionedMeshNode;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.nio.ByteBuffer;

public class ProvisioningRandomConfirmAction extends SigMeshAction {

    private static final String TAG = "ProvisioningRandomConfirmAction";

    private String mMac;
    private BlueMeshAction.IAction mAction;

    public ProvisioningRandomConfirmAction(String mac, BlueMeshAction.IAction action) {
        mMac = mac;
        mAction = action;
    }

    private UnprovisionedMeshNode mUnprovisionedMeshNode;

    public void randomConfirm(UnprovisionedMeshNode node) {
        // The node must be stored first, because createProvisionerRandomPDU reads its random value
        // from this field.
        this.mUnprovisionedMeshNode = node;
        byte[] pdu = createProvisionerRandomPDU();
        CommandBean bean = getProvisioningCommand(mMac, pdu, CommandBean.CommandType.WRITE_NO_RESPONSE);
        sendPdu(bean, SigMeshLocalManager.getInstance().getMtuSize(), mAction);

    }

    /**
     * Creates random PDU to be used during provisioning.
     *
     * @return byte array containing the random PDU
     */
    private byte[] createProvisionerRandomPDU() {
        byte[] random = mUnprovisionedMeshNode.getProvisionerRandom();
        // The capacity is the random length plus the two header bytes, so a 16-byte random gives
        // an 18-byte PDU.
        ByteBuffer phdr = ByteBuffer.allocate(random.length + 2);

        // Provisioning PDU type followed by the provisioning random opcode
        byte[] header = new byte[]{(byte) 0x03, (byte) 0x06};
        phdr.put(header);
        phdr.put(random);
        // array() returns the whole backing buffer, which is exactly filled because the capacity
        // matches header plus random.
        byte[] ret = phdr.array();
        MeshLog.d(TAG,"Provisioner random PDU: " + SigMeshUtil.bytesToHex(ret, false));
        return ret;
    }
}
