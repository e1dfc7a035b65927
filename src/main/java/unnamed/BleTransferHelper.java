/*
 * Keeps one shared helper that converts hex text to and from bytes, holds one transfer listener
 * per device id, and encrypts text with a device's local key for the React Native side. The
 * listener map is concurrent, so callers on different threads need no outside lock, and a later
 * put for the same id replaces the earlier listener.
 */
package unnamed;

import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The BLE RN module's transparent-data helper: hex text to bytes and back, the transfer listener
 * kept for each device, and data encrypted with a device's local key.
 */
public final class BleTransferHelper {

    private static final BleTransferHelper INSTANCE = new BleTransferHelper();

    /**
     * ConcurrentHashMap takes no null keys or values, so a null devId in any of the three listener
     * methods, or a null listener, throws NullPointerException.
     */
    private final Map<String, OnBleDataTransferListener> listeners = new ConcurrentHashMap<>();

    public static BleTransferHelper getInstance() {
        return INSTANCE;
    }

    public byte[] stringToBytes(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }

    public String bytesToString(byte[] bytes) {
        return bytes == null ? "" : HexUtil.bytesToHexString(bytes);
    }

    public void putTransferListener(String devId, OnBleDataTransferListener listener) {
        listeners.put(devId, listener);
    }

    public OnBleDataTransferListener getTransferListener(String devId) {
        return listeners.get(devId);
    }

    public void removeTransferListener(String devId) {
        listeners.remove(devId);
    }

    /** Answers the text encrypted (AES/ECB) with the device's local key, as hex; "" when it can't. */
    public void getEncryptLocalKey(String devId, String text, Callback callback) {
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        String result = "";
        if (device != null && device.getLocalKey() != null && text != null) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // The key is the local key's UTF-8 bytes, which AES accepts only at 16, 24 or 32
                // bytes; any other length throws here, and the answer becomes "".
                cipher.init(Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(device.getLocalKey().getBytes(StandardCharsets.UTF_8), "AES"));
                // PKCS5 padding rounds up to whole 16-byte blocks and adds a full block when the
                // text already fills one: 5 bytes of text give 16 bytes (32 hex characters), and
                // 16 bytes give 32 bytes (64 characters).
                result = HexUtil.bytesToHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                result = "";
            }
        }
        // The callback is invoked once on every path, with "" for an unknown device, a missing key
        // or text, or a failed cipher.
        callback.invoke(result);
    }
}
