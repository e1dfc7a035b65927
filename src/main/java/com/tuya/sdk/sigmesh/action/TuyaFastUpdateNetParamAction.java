/*
 * Builds a vendor message whose only payload is the company identifier in two-byte form, and sends
 * it through the inherited getFastProxyCommand. The send and reply opcodes are both 0xC7, so the
 * acknowledgement arrives under the same opcode as the request.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

public class TuyaFastUpdateNetParamAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";
    protected static int OP_CODE = 0xC7;
    protected static int BACK_OP_CODE = 0xC7;
    private static final int mCompanyIdentifier = 0x7D0;

    public TuyaFastUpdateNetParamAction() {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34907);
        // The k4 result of mAppKey is stored in mAid before the payload is built, so mAppKey must
        // be set before this call.
        mAid = SecureUtils.calculateK4(mAppKey);
        byte[] data = ByteHelper.intToByte2_LE(mCompanyIdentifier);
        AppMethodBeat.o(34907);
        return data;
    }

    @Override
    protected CommandBean getCommandBean(String meshAddress, byte[] data, CommandBean.CommandType commandType) {
        AppMethodBeat.i(34908);
        CommandBean fastProxyCommand = getFastProxyCommand(meshAddress, data, commandType);
        AppMethodBeat.o(34908);
        return fastProxyCommand;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
