/*
 * Builds the payload for a vendor message that carries a network key and an application key, and
 * sends the finished command through the inherited getFastProxyCommand. The constructor only
 * stores the two keys. assembleMessageParameters places them around fixed filler bytes. mAppKey
 * must already be set when assembleMessageParameters runs, because its k4 result is stored in mAid
 * first.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaFastProvisionDataAction extends VendorModelMessageAcked {

    private static final String TAG = "LightModeSetAction";
    protected static int OP_CODE = 0xC4;
    protected static int BACK_OP_CODE = 0xC5;
    private static final int mCompanyIdentifier = 0x7D0;
    private byte[] b_net_key;
    private byte[] b_app_key;

    public TuyaFastProvisionDataAction(byte[] b_net_key, byte[] b_app_key) {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
        this.b_net_key = b_net_key;
        this.b_app_key = b_app_key;
    }

    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34861);
        mAid = SecureUtils.calculateK4(mAppKey);
        byte[] _05 = {0x00};
        List<byte[]> meshAddressList = new ArrayList<>();
        // The net key goes first and the app key last, with 12 fixed bytes between them; if merged
        // end to end, two 16-byte keys give 16+2+1+4+2+3+16 = 44 bytes.
        meshAddressList.add(b_net_key);
        meshAddressList.add(new byte[]{0, 0});
        meshAddressList.add(_05);
        meshAddressList.add(new byte[]{0, 0, 0, 0});
        meshAddressList.add(new byte[]{(byte) 0xff, (byte) 0xff});
        meshAddressList.add(new byte[]{0, 0, 0});
        meshAddressList.add(b_app_key);
        byte[] mData = ByteHelper.mergeByteList(meshAddressList);
        AppMethodBeat.o(34861);
        return mData;
    }

    @Override
    protected CommandBean getCommandBean(String meshAddress, byte[] data, CommandBean.CommandType commandType) {
        AppMethodBeat.i(34862);
        CommandBean fastProxyCommand = getFastProxyCommand(meshAddress, data, commandType);
        AppMethodBeat.o(34862);
        return fastProxyCommand;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }
}
