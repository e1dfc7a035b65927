/*
 * Starts provisioning of one device by building a fixed invite PDU and writing it without response
 * through the inherited provisioning path, using the MTU size held by SigMeshLocalManager and
 * reporting to the given callback.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public class ProvisioningInviteAction extends SigMeshAction {
    private String mMac;
    private BlueMeshAction.IAction mAction;

    public ProvisioningInviteAction(String mac, BlueMeshAction.IAction action) {
        mMac = mac;
        mAction = action;
    }

    public void invite() {
        //Send Provisioning Invite command
        byte[] pdu = createInvitePDU();
        sendPdu(getProvisioningCommand(mMac, pdu, CommandBean.CommandType.WRITE_NO_RESPONSE), SigMeshLocalManager.getInstance().getMtuSize(), mAction);
    }

    /**
     * Creates the provisioning invite PDU
     *
     * @return invite PDU
     */
    private byte[] createInvitePDU() {
        // Always the same three bytes, whatever the device address.
        return new byte[]{0x03, 0x00, 0x05};
    }
}
