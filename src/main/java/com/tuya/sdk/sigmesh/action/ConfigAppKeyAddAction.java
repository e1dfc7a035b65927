package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.transport.ApplicationKey;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the parameters of a config AppKey Add message that hands an application key, bound to a
 * network key, to one device.
 */
public class ConfigAppKeyAddAction extends ConfigMessageAction {

    private static final int OP_CODE = 0;

    private ApplicationKey mAppKey;
    private NetworkKey mNetKey;

    /**
     * Constructs the AppKeyAdd message
     *
     * @param mac address of the device the message is sent to
     */
    public ConfigAppKeyAddAction(String mac, NetworkKey netKey, ApplicationKey appKey, MeshTransport meshTransport, BlueMeshAction.IAction action) {
        super(mac, action, meshTransport);
        this.mNetKey = netKey;
        this.mAppKey = appKey;
    }

    /**
     * Assembles the message parameters
     *
     * @return the packed net and app key indexes followed by the app key, 19 bytes
     */
    @Override
    public byte[] assembleMessageParameters() {
        AppMethodBeat.i(34774);
        final byte[] netKeyIndex = SigMeshUtil.addKeyIndexPadding(mNetKey.getKeyIndex());
        final byte[] appKeyIndex = SigMeshUtil.addKeyIndexPadding(mAppKey.getKeyIndex());
        // 19 bytes are three bytes of packed 12-bit net and app key indexes followed by the
        // 16-byte app key; a key of another length overflows or leaves trailing zeros.
        ByteBuffer b = ByteBuffer.allocate(19).order(ByteOrder.BIG_ENDIAN);
        b.put(netKeyIndex[1]);
        // Second byte holds the low nibble of the app key index bytes in its high half and the low
        // nibble of netKeyIndex[0] in its low half.
        b.put((byte) ((appKeyIndex[1] << 4) | (netKeyIndex[0] & 0x0F)));
        // appKeyIndex[1] is a signed byte, so it is masked to its unsigned value before the right
        // shift to keep ones out of the high bits before the OR.
        b.put((byte) ((appKeyIndex[0] << 4) | ((appKeyIndex[1] & 0xFF) >> 4)));
        b.put(mAppKey.getKey());
        byte[] bytes =  b.array();
        AppMethodBeat.o(34774);
        return bytes;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getBackOpCode() {
        // Reply opcode that completes this request, checked separately from getOpCode.
        return 0x8003;
    }
}
