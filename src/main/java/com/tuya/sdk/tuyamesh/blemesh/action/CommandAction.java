/*
 * Builds one mesh command from a CommandBuilder and lays it out as a 20-byte plaintext frame. It
 * then encrypts the frame with the session key and an IV derived from the MAC and sequence number,
 * and writes it to the manufacturer's command characteristic through BlueMeshAction. Each instance
 * takes one sequence number from CommandSeqCache when constructed and uses it for every frame it
 * builds. The outcome goes to the builder's IAction unless cancel has cleared it.
 */
package com.tuya.sdk.tuyamesh.blemesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Manufacture;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.builder.CommandBuilder;
import com.tuya.sdk.tuyamesh.blemesh.utils.BlueMeshUtils;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.util.UUID;

import unnamed.CommandCipher;

/**
 * write command
 *
 */
public class CommandAction extends BlueMeshAction {
    private static final String TAG = "CommandAction";

    /**
     * Not final, so cancel can clear it; both write callbacks check it for null before reporting.
     */
    private IAction mAction;

    //由三个字节来代表sequenceNumber，低字节在前
    private final int mSequenceNumber;
    private final byte[] mSessionKey;
    private final String mMac;
    private final int mMeshAddress;
    private final int mVendorId;
    private final boolean mNoRespone;
    private final byte[] mParams;
    private final byte mOpcode;

    public CommandAction(CommandBuilder builder) {
        AppMethodBeat.i(30960);
        // Taken here rather than at send time, so each constructed action uses up one number even
        // if it is never sent.
        this.mSequenceNumber = CommandSeqCache.getInstance().getSeq();
        this.mMac = builder.getMacAddress();
        this.mSessionKey = builder.getSessionKey();
        this.mAction = builder.getCommandAction();
        this.mNoRespone = builder.isNoResponse();

        this.mMeshAddress = builder.getMeshAddress();
        this.mOpcode = builder.getOpcode();
        this.mParams = builder.getParams();
        this.mVendorId = builder.getVendorId();
        AppMethodBeat.o(30960);
    }

    /**
     * sendCommand
     */
    public void sendCommand() {
        AppMethodBeat.i(30961);
        //组命令数据
        byte[] commandData = getCommandData();
        sendCommand(commandData);
        AppMethodBeat.o(30961);
    }

    public byte[] getCommandData() {
        AppMethodBeat.i(30962);
        // Layout: bytes 0–2 hold the sequence number low byte first, 3–4 are zero, and 5–6 hold
        // the mesh address low byte first. Byte 7 is the opcode with its top two bits set, 8–9 the
        // vendor id high byte first, and 10–19 the params. For example, sequence 0x123456 gives 56
        // 34 12 in bytes 0–2.
        byte[] encryptCommand = new byte[20];
        encryptCommand[0] = (byte) (this.mSequenceNumber & 0xff);
        encryptCommand[1] = (byte) ((this.mSequenceNumber >> 8) & 0xff);
        encryptCommand[2] = (byte) ((this.mSequenceNumber >> 16) & 0xff);
        encryptCommand[3] = 0;
        encryptCommand[4] = 0;
        encryptCommand[5] = (byte) (mMeshAddress & 0xff);
        encryptCommand[6] = (byte) ((mMeshAddress >> 8) & 0xff);
        encryptCommand[7] = (byte) (mOpcode | 0xc0);
        encryptCommand[8] = (byte) ((mVendorId >> 8) & 0xff);
        encryptCommand[9] = (byte) (mVendorId & 0xff);
        // Params up to 10 bytes fit, and shorter ones leave the tail zero; longer params make
        // arraycopy throw.
        if (mParams != null)
            System.arraycopy(mParams, 0, encryptCommand, 10, mParams.length);

        MeshLog.d(TAG, ArraysUtils.bytesToHexString(encryptCommand, ":"));
        AppMethodBeat.o(30962);
        return encryptCommand;
    }

    /**
     * 获取生成好的明文的数据，不带有seqNo等字段
     */
    public byte[] getRawCommand() {
        AppMethodBeat.i(30963);
        // Takes the 15 bytes from offset 5: mesh address, opcode, vendor id and params, without
        // the sequence and zero bytes. The result is not encrypted.
        byte[] rawCommand = new byte[15];
        byte[] encryptCommand = getCommandData();
        System.arraycopy(encryptCommand, 5, rawCommand, 0, rawCommand.length);
        MeshLog.d(TAG, ArraysUtils.bytesToHexString(rawCommand, ":"));
        AppMethodBeat.o(30963);
        return rawCommand;
    }

    /**
     * write commandPDU
     *
     * @param command commandPDU
     */
    private void sendCommand(byte[] command) {
        AppMethodBeat.i(30964);
        MeshLog.d(TAG, "sendCommand#NoEncrypt: " + ArraysUtils.bytesToHexString(command, ":"));
        // Uses the same sequence number that is written into the frame, tying the encryption to
        // that number and the target MAC.
        byte[] iVM = BlueMeshUtils.getSecIVM(mMac, mSequenceNumber);
        byte[] encryptCommand = CommandCipher.encrypt(mSessionKey, iVM, command);
        Manufacture manufacture = Manufacture.getInstance();
        UUID serviceUUID = manufacture.getUuid(Manufacture.UUIDType.SERVICE);
        UUID characterUUID = manufacture.getUuid(Manufacture.UUIDType.COMMAND);
        CommandBean commandBean = CommandBean.newInstance();
        commandBean.data = encryptCommand;
        commandBean.serviceUUID = serviceUUID;
        commandBean.macAddress = mMac;
        commandBean.characteristicUUID = characterUUID;
        // In no-response mode any callback counts as success, whatever the code. Otherwise only
        // code 0 succeeds, and any other code is reported as a failure with the code as text.
        if (mNoRespone) {
            writeNoResponse(commandBean, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    AppMethodBeat.i(30959);
                    if (mAction != null) {
                        mAction.onSuccess();
                    }
                    AppMethodBeat.o(30959);
                }
            });
        } else {
            write(commandBean, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    AppMethodBeat.i(30953);
                    if (mAction != null) {
                        if (code == 0) {
                            mAction.onSuccess();
                        } else {
                            mAction.onFailure(String.valueOf(code), "write fail");
                        }
                    }
                    AppMethodBeat.o(30953);
                }
            });
        }
        AppMethodBeat.o(30964);
    }

    /**
     * Only stops the result from being reported; a write already issued is not withdrawn.
     */
    public void cancel() {
        mAction = null;
    }

}
