package unnamed;

import com.tuya.sdk.bluetooth.ByteUtils;

/** Cuts a part of a byte array for the older BLE OTA replies; hands on to {@link ByteUtils}. */
public final class ByteArrayUtils {

    private ByteArrayUtils() {
    }

    public static byte[] subBytes(byte[] data, int start, int length) {
        return ByteUtils.subBytes(data, start, length);
    }
}
