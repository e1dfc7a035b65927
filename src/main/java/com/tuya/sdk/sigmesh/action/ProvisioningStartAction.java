package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.sigmesh.util.ParseOutputOOBActions;
import com.tuya.sdk.sigmesh.util.ParseProvisioningAlgorithm;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

/**
 * Sends the Provisioning Start PDU, built from the capabilities that the device reported.
 */
public class ProvisioningStartAction extends SigMeshAction {
    private static final String TAG = "ProvisioningStartAction";

    private String mMac;
    private BlueMeshAction.IAction mAction;

    public ProvisioningStartAction(String mac, BlueMeshAction.IAction action) {
        mMac = mac;
        mAction = action;
    }

    public void startProvisioning(ProvisioningCapabilities capabilities) {
        byte[] pdu = createProvisioningStartPDU(capabilities);
        CommandBean bean = getProvisioningCommand(mMac, pdu, CommandBean.CommandType.WRITE_NO_RESPONSE);
        sendPdu(bean, SigMeshLocalManager.getInstance().getMtuSize(), mAction);
    }

    /**
     * Creates provisioning start PDU to be used during provisioning.
     *
     * @return byte array containing the provisioning start PDU
     */
    private byte[] createProvisioningStartPDU(ProvisioningCapabilities capabilities) {
        // The layout is fixed at seven bytes: the two header bytes, then algorithm, public key,
        // auth method, auth action and auth size.
        byte[] pdu = new byte[7];

        // Provisioning PDU type followed by the provisioning start opcode
        final byte[] header = new byte[]{(byte) 0x03, (byte) 0x02};
        pdu[0] = header[0];
        pdu[1] = header[1];

        // Selected algorithm
        pdu[2] = (byte) ParseProvisioningAlgorithm.getAlgorithmValue(capabilities.getSupportedAlgorithm());

        // Selected Public Key value - 0x00: No OOB Public Key is used
        pdu[3] = (byte) 0x00;

        // Selected auth method: output OOB if an output action is available, otherwise none
        short selectedAuthenticationAlgorithm = (short) (byte) ParseOutputOOBActions.selectOutputActionsFromBitMask(capabilities.getOutputOOBAction());
        // A zero selection means no output action matched, so the auth method, action and size are
        // all left at zero.
        if (selectedAuthenticationAlgorithm ==  0){
            pdu[4] = 0;
            pdu[5] = 0;
            pdu[6] = 0;
        }else {
            pdu[4] = (byte) 0x02;
            pdu[5] = (byte) ParseOutputOOBActions.getOuputOOBActionValue(selectedAuthenticationAlgorithm);
            // The whole output OOB action mask is truncated to one byte and written in the size
            // slot.
            pdu[6] = (byte) (capabilities.getOutputOOBAction());
        }

        MeshLog.d(TAG,"Provisioning start PDU: " + ArraysUtils.bytesToHexString(pdu, ":"));
        return pdu;
    }
}
