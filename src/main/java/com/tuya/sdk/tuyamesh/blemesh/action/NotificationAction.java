/*
 * Subscribes to, unsubscribes from and writes to the notify characteristic of the mesh node at the
 * stored MAC, and reports results to one INotificationAction listener. Each operation builds a
 * CommandBean from the service and notify UUIDs given by the Manufacture singleton and passes it
 * to the inherited notify, unNotify or write. Incoming values are decrypted with the session key
 * and handed to the listener. The listener lives in mAction; cancel() clears it, and every
 * callback reads it into a local first and skips reporting when it is null.
 */
package com.tuya.sdk.tuyamesh.blemesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.crypto.Manufacture;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.utils.BlueMeshUtils;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.util.UUID;

import unnamed.CommandCipher;

public class NotificationAction extends BlueMeshAction {
    private static final String TAG = "NotificationAction";
    private String mMac;
    private INotificationAction mAction;
    /**
     * Cloned in the constructor, so later changes to the caller's array do not alter decryption; a
     * null key throws there.
     */
    private final byte[] mSessionKey;

    private final BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            AppMethodBeat.i(31008);
            MeshLog.d(TAG, "service: " + service.toString() + "character: " + character.toString() + ArraysUtils.bytesToHexString(value, ":"));
            onNotifyAction(service, character, value);
            AppMethodBeat.o(31008);
        }

        @Override
        public void onResponse(int code) {
            AppMethodBeat.i(31009);
            MeshLog.d(TAG, "code: " + code);
            // Read once into a local so a response arriving after cancel() is ignored.
            INotificationAction action = mAction;
            if (null == action) {
                AppMethodBeat.o(31009);
                return;
            }
            // Only code 0 counts as a successful subscription; any other code reaches onFailure as
            // text, so 133 becomes "133".
            if (code == 0) {
                action.enableNotificationSuccess();
            } else {
                action.onFailure(String.valueOf(code),"onNotify unEnable");
            }
            AppMethodBeat.o(31009);
        }
    };

    public NotificationAction(String mac, byte[] sessionKey, INotificationAction action) {
        AppMethodBeat.i(31017);
        mAction = action;
        mMac = mac;
        mSessionKey = sessionKey.clone();
        AppMethodBeat.o(31017);
    }

    public void enableNotification() {
        AppMethodBeat.i(31018);
        Manufacture tyAlgorithm = Manufacture.getInstance();
        UUID service_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.SERVICE);
        UUID notify_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.NOTIFY);
        CommandBean task = CommandBean.newInstance();
        task.serviceUUID = service_uuid;
        task.macAddress = mMac;
        task.characteristicUUID = notify_uuid;
        notify(task, bleNotifyResponse);
        AppMethodBeat.o(31018);
    }

    private void onNotifyAction(UUID service, UUID character, byte[] value) {
        AppMethodBeat.i(31019);
        // The first five bytes are copied into the IV below, so shorter frames are dropped without
        // reaching the listener.
        if (value == null || value.length < 5) {
            AppMethodBeat.o(31019);
            return;
        }
        // Positions 3 to 7 of the array from getSecIVS are overwritten with frame bytes 0 to 4, so
        // that array must hold at least 8 bytes. The whole frame, prefix included, is then passed
        // to decrypt.
        byte[] iv = BlueMeshUtils.getSecIVS(mMac);
        System.arraycopy(value, 0, iv, 3, 5);
        byte[] decrypt = CommandCipher.decrypt(mSessionKey, iv, value);
        MeshLog.d(TAG, "Notify Data --> " + ArraysUtils.bytesToHexString(decrypt, ","));
        INotificationAction action = mAction;
        if (null != action) {
            action.onUnSecretNotify(decrypt);
        }
        AppMethodBeat.o(31019);
    }

    protected void onNotification(byte value[]) {
        AppMethodBeat.i(31020);
        // Frames under 20 bytes return early because the body is read from offsets 10 to 19.
        if (value.length < 20) {
            AppMethodBeat.o(31020);
            return;
        }
        byte cmd = value[7];
        // Model id is big-endian from bytes 8 and 9: 0x01 and 0xA0 give 256 + 160 = 416. Only the
        // low byte is masked, so a high byte of 0x80 or above gives a negative id.
        int modelId = (value[8] << 8) + (value[9] & 0xFF);
        if (modelId != Manufacture.getInstance().getModelId()) {
            AppMethodBeat.o(31020);
            return;
        }
        byte src = value[3];
        byte dst = value[4];
        byte body_value[] = new byte[10];
        // Bytes 10 to 19 are copied into the 10-byte body.
        System.arraycopy(value, 10, body_value, 0, 10);
        AppMethodBeat.o(31020);
    }

    public void disableNotification() {
        AppMethodBeat.i(31021);
        Manufacture tyAlgorithm = Manufacture.getInstance();
        UUID service_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.SERVICE);
        UUID notify_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.NOTIFY);
        CommandBean task = CommandBean.newInstance();
        task.serviceUUID = service_uuid;
        task.macAddress = mMac;
        task.characteristicUUID = notify_uuid;
        // The unsubscribe result code is ignored and never reaches the listener.
        unNotify(task, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
        AppMethodBeat.o(31021);
    }

    public void updateNotification(byte[] data) {
        AppMethodBeat.i(31022);
        Manufacture tyAlgorithm = Manufacture.getInstance();
        UUID service_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.SERVICE);
        UUID notify_uuid = tyAlgorithm.getUUID(Manufacture.UUIDType.NOTIFY);
        CommandBean task = CommandBean.newInstance();
        // Marked WRITE so the bytes are written to the notify characteristic rather than
        // subscribed to. Code 0 reports onSuccess; other codes report onFailure.
        task.type = CommandBean.CommandType.WRITE;
        task.data = data;
        task.macAddress = mMac;
        task.serviceUUID = service_uuid;
        task.characteristicUUID = notify_uuid;
        write(task, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                AppMethodBeat.i(31005);
                // onSuccess is reported for code 0, onFailure otherwise.
                INotificationAction action = mAction;
                if (null != action) {
                    if (code == 0) {
                        action.onSuccess();
                    } else {
                        action.onFailure(String.valueOf(code), "write failed");
                    }
                }
                AppMethodBeat.o(31005);
            }
        });
        AppMethodBeat.o(31022);
    }

    /**
     * Stops later callbacks from reaching the listener; operations already sent are not undone.
     */
    public void  cancel() {
        mAction = null;
    }


    public interface INotificationAction extends IAction {

        /**
         * 加密模式，数据为原始数据
         */
        void onUnSecretNotify(byte[] data);

        /**
         * notification注册成功
         */
        void enableNotificationSuccess();
    }

    /**
     * Shortcut that writes the single byte 0x01 through updateNotification(byte[]).
     */
    public void updateNotification(){
        AppMethodBeat.i(31023);
        updateNotification(new byte[]{(byte) 0x01});
        AppMethodBeat.o(31023);
    }
}
