package unnamed;

import com.tuya.sdk.bluetooth.ByteUtils;

/** Reads the big-endian ints of the older BLE OTA replies; hands on to {@link ByteUtils}. */
public final class ByteReader {

    private ByteReader() {
    }

    public static int readInt(byte[] data, int offset) {
        return ByteUtils.bytesToInt(data, offset);
    }
}
