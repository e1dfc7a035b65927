/*
 * Turns an incoming access message into a fast-provisioning status object, chosen by the first
 * byte of its PDU. It returns null for any message whose top two bits are not both set, whose
 * company bytes do not match, or whose opcode is neither of the two handled values.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;

import unnamed.buy;

public class SigMeshFastParseModel {
    private static final String TAG = "SigMeshFastParseModel";

    public MeshMessage parseAccessMessage(AccessMessage accessMessage) {
        AppMethodBeat.i(34619);
        byte[] pdu = accessMessage.getAccessPdu();
        // This reads the top two bits of the first byte. For 0xC3, 0xC3 & 0xC0 = 0xC0, and
        // shifting right by six gives 3, so both handled opcodes pass this check.
        int akf = (pdu[0] & 0xC0) >> 6;
        VendorModelMessageStatus meshMessage = null;
        if (akf == 3) {
            // 厂商操作码: 第一个字节后为公司标识 (0xD0, 0x07)
            if (!buy.a(ByteHelper.subByte(pdu, 1, 2), new byte[]{(byte) 0xD0, 0x07})) {
                AppMethodBeat.o(34619);
                return null;
            }
            int opcode = pdu[0] & 0xff;
            if (opcode == 0xC3) {
                // Both types receive the same constant. Any other opcode leaves meshMessage null.
                meshMessage = new FastSetAddressModelState(accessMessage, 0x07D00004);
            } else if (opcode == 0xC6) {
                meshMessage = new FastConfirmProvisionState(accessMessage, 0x07D00004);
            }
        }
        AppMethodBeat.o(34619);
        return meshMessage;
    }
}
