/*
 * Subscribes to notifications on one device's provisioning, proxy, fast-provisioning or OTA
 * characteristic and hands received payloads to an INotificationAction. Each enable method records
 * its type in mNotifyType before subscribing. The subscribe callback reports that type, and cancel
 * later uses it to pick what to unsubscribe. Frames from the first three characteristics pass
 * through onNotifyAction, where appendPdu rebuilds segmented messages across callbacks in
 * mIncomingBuffer, while OTA frames go straight to the listener. updateNotification writes a value
 * to the characteristic that Manufacture supplies and reports the write result.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Manufacture;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * 打开通知接口
 */
public class SigMeshNotificationAction extends BlueMeshAction {

    private static final String TAG = "NotificationAction";
    private String mMac;
    private INotificationAction mAction;

    public static String NOTIGY_PROVISION_TYPE = "provision";
    public static String NOTIGY_PROXY_TYPE = "proxy";
    public static String NOTIGY_FAST_PROVISION_TYPE = "fast";
    public static String NOTIGY_OTA_TYPE = "ota";
    /**
     * Holds the type of the most recent enable call. Both subscribe callbacks report it and cancel
     * chooses its characteristic from it, so one instance tracks a single subscription at a time.
     */
    private String mNotifyType;
    private int mIncomingBufferOffset;
    /**
     * Partly reassembled message kept between notify callbacks; null when no segmented message is
     * in progress.
     */
    private byte[] mIncomingBuffer;

    /**
     * Shared by the provisioning, proxy and fast-provisioning subscriptions; every frame it
     * receives is routed through reassembly in onNotifyAction.
     */
    private final BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            AppMethodBeat.i(34829);
            MeshLog.d(TAG, "service: " + service.toString() + "character: " + character.toString());
            MeshLog.d(TAG, "origin:" + ArraysUtils.bytesToHexString(value, ":"));

            onNotifyAction(service, character, value);
            AppMethodBeat.o(34829);
        }

        @Override
        public void onResponse(int code) {
            // Reports the outcome of enabling the subscription, not of any data frame; a non-zero
            // code becomes onFailure with 210034.
            AppMethodBeat.i(34830);
            MeshLog.d(TAG, "code: " + code);
            if (mAction != null) {
                // 打开监听成功
                if (code == 0) {
                    mAction.enableNotificationSuccess(mNotifyType);
                } else {
                    mAction.onFailure("210034", "onNotify unEnable");
                }
            }
            AppMethodBeat.o(34830);
        }
    };
    /**
     * The OTA notifications skip reassembly and go straight to onUnSecretNotify. This onResponse
     * checks mAction for null, like bleNotifyResponse.
     */
    private final BleNotifyResponse otaNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            AppMethodBeat.i(34909);
            MeshLog.d(TAG, "ota service: " + service.toString() + "character: " + character.toString());
            MeshLog.d(TAG, "ota origin:" + ArraysUtils.bytesToHexString(value, ":"));
            if (mAction != null) {
                mAction.onUnSecretNotify(value);
            }
            AppMethodBeat.o(34909);
        }

        @Override
        public void onResponse(int code) {
            AppMethodBeat.i(34910);
            MeshLog.d(TAG, "code: " + code);
            if (mAction != null) {
                // 打开监听成功
                if (code == 0) {
                    mAction.enableNotificationSuccess(mNotifyType);
                } else {
                    mAction.onFailure("210034", "onNotify unEnable");
                }
            }
            AppMethodBeat.o(34910);
        }
    };

    /**
     * Only stores the MAC and listener; nothing is subscribed until an enable method runs.
     */
    public SigMeshNotificationAction(String mac, INotificationAction action) {
        AppMethodBeat.i(34838);
        mAction = action;
        mMac = mac;
        AppMethodBeat.o(34838);
    }

    /**
     * Subscribes with otaNotifyResponse, so OTA frames reach onUnSecretNotify unreassembled even
     * when their first byte has marker bits set.
     */
    public void enableOtaNotification() {
        AppMethodBeat.i(34839);
        mNotifyType = NOTIGY_OTA_TYPE;
        UUID service = UuidInfo.TUYA_MESH_OTA_SERVICE;
        UUID noteUUID = UuidInfo.TUYA_MESH_OTA_CHARACTER_NOTIFY;
        CommandBean bean = CommandBean.newInstance();
        bean.serviceUUID = service;
        bean.macAddress = mMac;
        bean.characteristicUUID = noteUUID;
        notify(bean, otaNotifyResponse);
        AppMethodBeat.o(34839);
    }

    public void enableProvisioningNotification() {
        AppMethodBeat.i(34840);
        MeshLog.d(TAG, "enableProvisioningNotification");
        mNotifyType = NOTIGY_PROVISION_TYPE;
        UUID service = UuidInfo.MESH_PROVISIONING_UUID;
        UUID noteUUID = UuidInfo.MESH_PROVISIONING_DATA_OUT;
        CommandBean bean = CommandBean.newInstance();
        bean.serviceUUID = service;
        bean.macAddress = mMac;
        bean.characteristicUUID = noteUUID;
        notify(bean, bleNotifyResponse);
        AppMethodBeat.o(34840);
    }

    /**
     * Like the provisioning and fast variants, it sets the type first so that the subscribe
     * callback and cancel see it, then subscribes with bleNotifyResponse.
     */
    public void enableProxyNotification() {
        AppMethodBeat.i(34841);
        MeshLog.d(TAG, "enableProxyNotification");
        mNotifyType = NOTIGY_PROXY_TYPE;
        UUID service = UuidInfo.MESH_PROXY_UUID;
        UUID noteUUID = UuidInfo.MESH_PROXY_DATA_OUT;
        CommandBean bean = CommandBean.newInstance();
        bean.serviceUUID = service;
        bean.macAddress = mMac;
        bean.characteristicUUID = noteUUID;

        notify(bean, bleNotifyResponse);
        AppMethodBeat.o(34841);
    }

    public void enableFastProvisionNotification() {
        AppMethodBeat.i(34842);
        mNotifyType = NOTIGY_FAST_PROVISION_TYPE;
        UUID service = UuidInfo.MESH_FAST_PROVISIONING_UUID;
        UUID noteUUID = UuidInfo.MESH_FAST_PROVISIONING_DATA_OUT;
        CommandBean bean = CommandBean.newInstance();
        bean.serviceUUID = service;
        bean.macAddress = mMac;
        bean.characteristicUUID = noteUUID;

        notify(bean, bleNotifyResponse);
        AppMethodBeat.o(34842);
    }

    /**
     * Frames whose first byte has a zero two-bit marker are delivered whole. Marked frames are fed
     * to appendPdu, and nothing is delivered until it returns a complete buffer. Null or empty
     * frames are ignored.
     */
    private void onNotifyAction(UUID service, UUID character, byte[] value) {
        AppMethodBeat.i(34843);
        if (value == null || value.length == 0) {
            AppMethodBeat.o(34843);
            return;
        }
        if (shouldWaitForMoreData(value)) {
            value = appendPdu(SigMeshLocalManager.getInstance().getMtuSize(), value);
            if (value == null) {
                AppMethodBeat.o(34843);
                return;
            }
            // The buffer from appendPdu has already had its per-segment headers stripped.
        }

        MeshLog.d(TAG, "Notify Data --> " + ArraysUtils.bytesToHexString(value, "-"));

        if (mAction != null) {
            mAction.onUnSecretNotify(value);
        }
        AppMethodBeat.o(34843);
    }

    private byte[] appendPdu(int maxSegmentSize, byte[] data) {
        AppMethodBeat.i(34844);
        // The marker comes from bits 7-6 of the header: 0x41 gives 1 (first), 0x81 gives 2
        // (middle), 0xC1 gives 3 (last).
        int sgement = (int) ((data[0] & 0xC0) >> 6);

        // A first segment always starts a fresh buffer and drops any incomplete message. It keeps
        // its header with the marker bits cleared (0x41 becomes 0x01) plus all of its data.
        if (sgement == 1) {
            mIncomingBuffer = new byte[data.length];
            //header
            mIncomingBuffer[0] = (byte) ((data[0] & 0x3f) & 0xffff);

            //data
            System.arraycopy(data, 1, mIncomingBuffer, 1, data.length - 1);
        } else {
            // A middle or last segment with no first segment before it is dropped.
            if (mIncomingBuffer == null) {
                AppMethodBeat.o(34844);
                return null;
            }
            if (sgement == 3) {//最后一包
                // For the last segment, its header byte is skipped and its data appended, then the
                // buffer is cleared and returned. A first frame of 20 bytes, a middle of 20 and a
                // last of 6 yield 20 + 19 + 5 = 44 bytes.
                byte[] tmpBuff = new byte[data.length - 1];
                System.arraycopy(data, 1, tmpBuff, 0, data.length - 1);

                // ByteBuffer
                ByteBuffer byteBuffer = ByteBuffer.allocate(mIncomingBuffer.length + tmpBuff.length)
                        .order(ByteOrder.BIG_ENDIAN);


                byteBuffer.put(mIncomingBuffer);
                byteBuffer.put(tmpBuff);
                byte[] completeBuffer = byteBuffer.array();
                mIncomingBuffer = null;

                AppMethodBeat.o(34844);
                return completeBuffer;
            } else if (sgement == 2) {

                // For a middle segment, the data without its header is appended and the method
                // returns null to wait for more.
                byte[] tmpBuff = new byte[data.length - 1];
                System.arraycopy(data, 1, tmpBuff, 0, data.length - 1);

                // ByteBuffer
                ByteBuffer byteBuffer = ByteBuffer.allocate(mIncomingBuffer.length + tmpBuff.length)
                        .order(ByteOrder.BIG_ENDIAN);

                byteBuffer.put(mIncomingBuffer);
                byteBuffer.put(tmpBuff);
                mIncomingBuffer = byteBuffer.array();
            }
        }
        AppMethodBeat.o(34844);
        return null;
    }

    /**
     * Reverses applySegmentation on an already concatenated buffer, assuming every segment but the
     * last is maxSegmentSize bytes long. With 52 bytes and a size of 20 there are (52 + 19) / 20 =
     * 3 segments. The 50-byte output takes 20 bytes from the first segment (marker bits cleared),
     * 19 from the second and 11 from the last, skipping the headers at offsets 20 and 40.
     */
    private byte[] removeSegmentation(int maxSegmentSize, byte[] encryptedData) {
        AppMethodBeat.i(34845);
        final int segmentCount = (encryptedData.length + (maxSegmentSize - 1)) / maxSegmentSize;
        if (segmentCount > 1) {
            //Concatenate all the packets
            byte[] data = new byte[encryptedData.length - (segmentCount - 1)];
            int offset = 0;
            int srcOffset = 0;

            for (int i = 0; i < segmentCount; i++) {
                int len;
                //Remove segmentation header and concatenate segments
                if (i == 0) {
                    len = Math.min(data.length - offset, maxSegmentSize);
                    System.arraycopy(encryptedData, srcOffset, data, offset, len);
                    data[0] &= 0x3F;
                } else if (i == segmentCount - 1) {
                    len = Math.min(data.length - offset, maxSegmentSize);
                    System.arraycopy(encryptedData, srcOffset + 1, data, offset, len);
                } else {
                    len = Math.min(data.length - offset, maxSegmentSize) - 1;
                    System.arraycopy(encryptedData, srcOffset + 1, data, offset, len);
                }
                srcOffset = srcOffset + maxSegmentSize;
                offset = offset + len;
            }
            AppMethodBeat.o(34845);
            return data;
        } else {
            AppMethodBeat.o(34845);
            return encryptedData;
        }
    }

    /**
     * Returns true for any first byte of 0x40 or more, that is, whenever a marker is set; all
     * three marker values route to appendPdu.
     */
    private boolean shouldWaitForMoreData(byte[] value) {
        if (value == null || value.length == 0) {
            return false;
        }
        int sgement = (int) ((value[0] & 0xC0) >> 6);
        if (sgement == 1 || sgement == 2|| sgement == 3) {
            return true;
        }
        return false;
    }


    /**
     * Listener for this class. enableNotificationSuccess receives one of the NOTIGY type strings,
     * and onUnSecretNotify receives whole frames, reassembled messages or raw OTA frames. Failures
     * arrive through onFailure.
     */
    public interface INotificationAction extends IAction {
        void enableNotificationSuccess(String type);

        void onUnSecretNotify(byte[] value);
    }

    /**
     * Writes data to the service and notify characteristics that Manufacture supplies. onSuccess
     * is reported for write code 0, onFailure otherwise.
     */
    public void updateNotification(byte[] data) {
        AppMethodBeat.i(34846);
        Manufacture manufacture = Manufacture.a();
        UUID service = manufacture.a(Manufacture.UUIDType.SERVICE);
        UUID character = manufacture.a(Manufacture.UUIDType.NOTIFY);
        CommandBean command = CommandBean.newInstance();
        command.type = CommandBean.CommandType.WRITE;
        command.data = data;
        command.macAddress = mMac;
        command.serviceUUID = service;
        command.characteristicUUID = character;
        // Reads mAction when the write completes, so nothing is reported if cancel ran in between.
        write(command, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                AppMethodBeat.i(34785);

                if (mAction != null) {
                    if (code == 0) {
                        mAction.onSuccess();
                    } else {
                        mAction.onFailure(String.valueOf(code), "write failed");
                    }
                }
                AppMethodBeat.o(34785);
            }
        });
        AppMethodBeat.o(34846);
    }

    /**
     * Unsubscribes the characteristic for the last enabled type and detaches the listener; the
     * unsubscribe result is only logged. An instance that was never enabled has a null type and so
     * unsubscribes the proxy characteristic.
     */
    public void cancel() {
        AppMethodBeat.i(34847);
        UUID serviceUUID;
        UUID characterUUID;
        // Compares by reference against the constant. Any type other than provision, fast and
        // ota falls back to the proxy characteristic.
        if (mNotifyType == NOTIGY_PROVISION_TYPE) {
            serviceUUID = UuidInfo.MESH_PROVISIONING_UUID;
            characterUUID = UuidInfo.MESH_PROVISIONING_DATA_OUT;
        } else if (mNotifyType == NOTIGY_OTA_TYPE) {
            serviceUUID = UuidInfo.TUYA_MESH_OTA_SERVICE;
            characterUUID = UuidInfo.TUYA_MESH_OTA_CHARACTER_NOTIFY;
        } else if (mNotifyType == NOTIGY_FAST_PROVISION_TYPE) {
            serviceUUID = UuidInfo.MESH_FAST_PROVISIONING_UUID;
            characterUUID = UuidInfo.MESH_FAST_PROVISIONING_DATA_OUT;
        } else {
            serviceUUID = UuidInfo.MESH_PROXY_UUID;
            characterUUID = UuidInfo.MESH_PROXY_DATA_OUT;
        }
        CommandBean bean = CommandBean.newInstance();
        bean.serviceUUID = serviceUUID;
        bean.macAddress = mMac;
        bean.characteristicUUID = characterUUID;
        unNotify(bean, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
                AppMethodBeat.i(34753);
                MeshLog.d(TAG, "disable notify code:" + code);
                AppMethodBeat.o(34753);
            }
        });
        // Cleared so that late callbacks guarded by a null check stop reaching the listener.
        mAction = null;
        AppMethodBeat.o(34847);
    }

    /**
     * Writes the single byte 1 through updateNotification(byte[]).
     */
    public void updateNotification() {
        AppMethodBeat.i(34848);
        byte[] data = new byte[]{1};
        updateNotification(data);
        AppMethodBeat.o(34848);
    }
}
