/*
 * Prepares SIG mesh PDUs and writes them over GATT to one device. The three-argument sendPdu first
 * runs applySegmentation, which splits a message into segments marked in the top two bits of a
 * header byte. The two-argument sendPdu then cuts the result into MTU-sized writes, takes the MTU
 * from SigMeshLocalManager, and picks write or writeNoResponse from the bean type. The get*Command
 * factories build beans aimed at the provisioning, proxy or fast-provisioning data-in
 * characteristic.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public class SigMeshAction extends BlueMeshAction {


    /**
     * Replaces commandBean.data in place, so the caller's bean keeps the segmented form. When
     * maxSegmentSize equals the MTU, each later write carries exactly one segment.
     */
    protected void sendPdu(final CommandBean commandBean, final int maxSegmentSize, final IAction listener) {
        AppMethodBeat.i(34779);
        commandBean.data = applySegmentation(maxSegmentSize, commandBean.data);
        sendPdu(commandBean, listener);
        AppMethodBeat.o(34779);
    }

    /**
     * Returns data unchanged when it fits in one segment, for example any length up to
     * maxSegmentSize. data must be non-empty and maxSegmentSize at least 2, because data[0] is
     * read and maxSegmentSize - 1 is a divisor.
     */
    protected byte[] applySegmentation(int maxSegmentSize, byte[] data) {
        AppMethodBeat.i(34780);
        final int lowerTranspSduMaxLength = maxSegmentSize;

        final int totalLength = data.length;
        // Ceiling division of the bytes after the header by the maxSegmentSize - 1 payload bytes each
        // segment carries. For example, 50 bytes with a size of 20 gives (49 + 18) / 19 = 3 segments.
        final int segmentCount = (totalLength - 1 + (lowerTranspSduMaxLength - 2)) / (maxSegmentSize - 1);

        byte netHeader = data[0];


        if (segmentCount > 1) {
            byte[] segmentedAccessMessage = new byte[data.length + (segmentCount - 1)];

            //Add segmentation header to each packet

            int offset = 0;
            int offset2 = 0;
            for (int i = 0; i < segmentCount; i++) {
                //Extract the segment from data.
                int len;

                // The first segment reuses the original header, so it holds maxSegmentSize input
                // bytes and gets marker 01. Markers are ORed in, so the top two bits of data[0]
                // must be clear.
                if (i == 0) {
                    len = Math.min(data.length - offset, maxSegmentSize);
                    System.arraycopy(data, offset, segmentedAccessMessage, offset2, len);
                    segmentedAccessMessage[0] = (byte) (netHeader | 1 << 6);


                } else if (i == segmentCount - 1) {
                    // Last segment, marker 11: by the ceiling count the remaining input is 1 to
                    // maxSegmentSize - 1 bytes, so header plus data never exceeds maxSegmentSize.
                    len = Math.min(data.length - offset, maxSegmentSize);
                    segmentedAccessMessage[offset2] = (byte) (netHeader | 3 << 6);
                    System.arraycopy(data, offset, segmentedAccessMessage, offset2 + 1, len);
                } else {
                    // Middle segments, marker 10, each fill exactly maxSegmentSize output bytes
                    // with the header plus maxSegmentSize - 1 input bytes.
                    len = Math.min(data.length - offset, maxSegmentSize - 1);
                    segmentedAccessMessage[offset2] = (byte) (netHeader | 2 << 6);
                    System.arraycopy(data, offset, segmentedAccessMessage, offset2 + 1, len);
                }
                offset = offset + len;
                // Output moves a full segment while input moves only by the bytes copied. For 50
                // bytes at size 20, segments start at output 0, 20 and 40 and input 0, 20 and 39,
                // giving 52 bytes.
                offset2 = offset2 + maxSegmentSize;
            }

            data = segmentedAccessMessage;

        }
        AppMethodBeat.o(34780);
        return data;
    }

    /**
     * Only the single-write path reports through this response: code 0 gives onSuccess, and any
     * other code gives onFailure with 11005.
     */
    protected void sendPdu(CommandBean bean, IAction action) {
        AppMethodBeat.i(34781);
        BleWriteResponse response = new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                AppMethodBeat.i(34821);
                if (code == 0) {
                    if (action != null) {
                        action.onSuccess();
                    }

                } else {
                    if (action != null) {
                        action.onFailure("11005", "sendPdu fail " + code);
                    }
                }
                AppMethodBeat.o(34821);
            }
        };
        byte[] data = bean.data;

        final int mtuSize = SigMeshLocalManager.getInstance().getMtuSize();
        // Plain ceiling division with no headers added: 52 bytes at an MTU of 20 give (52 + 19) /
        // 20 = 3 writes of 20, 20 and 12 bytes.
        final int segmentCount = (data.length + (mtuSize - 1)) / mtuSize;

        if (segmentCount > 1) {
            int offset = 0;
            // Chunks are issued back to back with callbacks that ignore the result. The listener's
            // onSuccess follows once all chunks are issued, not once they complete.
            for (int i = 0; i < segmentCount; i++) {
                //Extract the segment from data.
                final int segmentLength = Math.min(data.length - offset, mtuSize);

                byte[] segmentData = new byte[segmentLength];
                System.arraycopy(data, offset, segmentData, 0, segmentLength);
                offset += segmentLength;
                CommandBean sendCmd = new CommandBean();
                sendCmd.data = segmentData;
                sendCmd.characteristicUUID = bean.characteristicUUID;
                sendCmd.macAddress = bean.macAddress;
                sendCmd.serviceUUID = bean.serviceUUID;
                sendCmd.type = bean.type;
                if (sendCmd.type == CommandBean.CommandType.WRITE_NO_RESPONSE) {

                    writeNoResponse(sendCmd, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {

                        }
                    });
                } else {
                    write(sendCmd, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {

                        }
                    });
                }
            }
            //写成功，但是不知道里面包的回复速度
            action.onSuccess();
        } else {
            if (bean.type == CommandBean.CommandType.WRITE_NO_RESPONSE) {
                writeNoResponse(bean, response);
            } else {
                write(bean, response);
            }
        }

        AppMethodBeat.o(34781);
    }

    /**
     * data is stored by reference, not copied; the proxy and fast-provisioning factories differ
     * only in service and characteristic.
     */
    public CommandBean getProvisioningCommand(String mac, byte[] data, CommandBean.CommandType type) {
        AppMethodBeat.i(34782);
        CommandBean bean = CommandBean.newInstance();
        bean.type = type;
        bean.serviceUUID = UuidInfo.MESH_PROVISIONING_UUID;
        bean.macAddress = mac;
        bean.characteristicUUID = UuidInfo.MESH_PROVISIONING_DATA_IN;
        bean.data = data;
        AppMethodBeat.o(34782);
        return bean;
    }

    public CommandBean getProxyCommand(String mac, byte[] data, CommandBean.CommandType type) {
        AppMethodBeat.i(34783);
        CommandBean bean = CommandBean.newInstance();
        bean.type = type;
        bean.serviceUUID = UuidInfo.MESH_PROXY_UUID;
        bean.macAddress = mac;
        bean.characteristicUUID = UuidInfo.MESH_PROXY_DATA_IN;
        bean.data = data;
        AppMethodBeat.o(34783);
        return bean;
    }

    public CommandBean getFastProxyCommand(String mac, byte[] data, CommandBean.CommandType type) {
        AppMethodBeat.i(34784);
        CommandBean bean = CommandBean.newInstance();
        bean.type = type;
        bean.serviceUUID = UuidInfo.MESH_FAST_PROVISIONING_UUID;
        bean.macAddress = mac;
        bean.characteristicUUID = UuidInfo.MESH_FAST_PROVISIONING_DATA_IN;
        bean.data = data;
        AppMethodBeat.o(34784);
        return bean;
    }
}
