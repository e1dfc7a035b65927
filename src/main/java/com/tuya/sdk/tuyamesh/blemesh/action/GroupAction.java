/*
 * Sends or builds the group membership command for one mesh node. The params are 3 bytes, a flag
 * then the group id low byte first, and go with opcode BLE_GATT_OP_CTRL_D7 through a
 * CommandBuilder and CommandAction. addGroup and deleteGroup encrypt the command with the stored
 * session key and write it to the MAC. The get methods return the 15-byte unencrypted raw command
 * without needing MAC or key. Each call builds a new CommandAction and so uses up one sequence
 * number.
 */
package com.tuya.sdk.tuyamesh.blemesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Opcode;
import com.tuya.sdk.tuyamesh.blemesh.builder.CommandBuilder;
import com.tuya.sdk.tuyamesh.blemesh.builder.GroupBuilder;

public class GroupAction extends BlueMeshAction {

    /**
     * Passed to every sent command; in no-response mode any write callback reports success.
     */
    private final boolean noResponse;
    private String macAddress;
    private byte[] sessionKey;
    private int vendorId;
    private int groupId;
    private int meshAddress;

    public GroupAction(GroupBuilder builder) {
        AppMethodBeat.i(31012);
        this.meshAddress = builder.getMeshAddress();
        this.vendorId = builder.getVendorId();
        this.macAddress = builder.getMacAddress();
        this.sessionKey = builder.getSessionKey();
        this.groupId = builder.getGroupId();
        this.noResponse = builder.isNoResponse();
        AppMethodBeat.o(31012);
    }

    public void addGroup(IAction action) {
        AppMethodBeat.i(31013);
        CommandBuilder commandBuilder = new CommandBuilder();
        byte[] params = new byte[3];
        // The flag is 1 in the add methods and 0 in the delete methods. For groupId 0x8001,
        // addGroup's params are 01 01 80.
        params[0] = 1;
        params[1] = (byte) (groupId & 255);
        // Only the low 16 bits of groupId are sent.
        params[2] = (byte) (groupId >> 8 & 255);
        commandBuilder.setParams(params).setMeshAddress(meshAddress)
                .setOpcode(Opcode.BLE_GATT_OP_CTRL_D7.getValue()).setMacAddress(macAddress)
                .setSessionKey(sessionKey).setNoResponse(noResponse).setVendorId(vendorId)
                .setCommandAction(action).build().sendCommand();
        AppMethodBeat.o(31013);
    }

    public void deleteGroup(IAction action) {
        AppMethodBeat.i(31014);
        CommandBuilder commandBuilder = new CommandBuilder();
        byte[] params = new byte[3];
        params[0] = 0;
        params[1] = (byte) (groupId & 255);
        params[2] = (byte) (groupId >> 8 & 255);
        commandBuilder.setParams(params).setMeshAddress(meshAddress)
                .setOpcode(Opcode.BLE_GATT_OP_CTRL_D7.getValue()).setMacAddress(macAddress)
                .setSessionKey(sessionKey).setNoResponse(noResponse).setVendorId(vendorId)
                .setCommandAction(action).build().sendCommand();
        AppMethodBeat.o(31014);
    }

    public byte[] getAddGroupCommand() {
        AppMethodBeat.i(31015);
        CommandBuilder commandBuilder = new CommandBuilder();
        byte[] params = new byte[3];
        params[0] = 1;
        params[1] = (byte) (groupId & 255);
        params[2] = (byte) (groupId >> 8 & 255);
        // No MAC, session key or callback is set, because getRawCommand only lays out the frame
        // and doesn't encrypt or send it.
        byte[] rawCommand = commandBuilder.setParams(params).setMeshAddress(meshAddress)
                .setOpcode(Opcode.BLE_GATT_OP_CTRL_D7.getValue()).setVendorId(vendorId).build()
                .getRawCommand();
        AppMethodBeat.o(31015);
        return rawCommand;
    }

    public byte[] getDeleteGroupCommand() {
        AppMethodBeat.i(31016);
        CommandBuilder commandBuilder = new CommandBuilder();
        byte[] params = new byte[3];
        params[0] = 0;
        params[1] = (byte) (groupId & 255);
        params[2] = (byte) (groupId >> 8 & 255);
        byte[] rawCommand = commandBuilder.setParams(params).setMeshAddress(meshAddress)
                .setOpcode(Opcode.BLE_GATT_OP_CTRL_D7.getValue()).setVendorId(vendorId).build()
                .getRawCommand();
        AppMethodBeat.o(31016);
        return rawCommand;
    }


}
