/*
 * Builds an eight-byte vendor message payload from an address and a node id, sends it through the
 * inherited getFastProxyCommand, and expects a reply with opcode 0xC3.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.nio.ByteBuffer;

public class TuyaFastSetAddressAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";
    protected static int OP_CODE = 0xC2;
    protected static int BACK_OP_CODE = 0xC3;
    private static final int mCompanyIdentifier = 0x7D0;
    private byte[] address;
    private byte[] nodeId;

    public TuyaFastSetAddressAction(byte[] address, byte[] nodeId) {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
        this.address = address;
        this.nodeId = nodeId;
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34751);
        mAid = SecureUtils.calculateK4(mAppKey);
        // The buffer is fixed at 8 bytes, so address plus nodeId must total at most 8 or put
        // throws BufferOverflowException. Any shortfall stays as trailing zeros: a 2-byte address
        // and a 4-byte nodeId give 6 data bytes followed by 00 00.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.put(address);
        byteBuffer.put(nodeId);
        byte[] data = byteBuffer.array();
        AppMethodBeat.o(34751);
        return data;
    }

    @Override
    protected CommandBean getCommandBean(String meshAddress, byte[] data, CommandBean.CommandType commandType) {
        AppMethodBeat.i(34752);
        CommandBean fastProxyCommand = getFastProxyCommand(meshAddress, data, commandType);
        AppMethodBeat.o(34752);
        return fastProxyCommand;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
