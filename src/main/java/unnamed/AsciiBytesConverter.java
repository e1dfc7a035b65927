package unnamed;

import java.nio.charset.StandardCharsets;

/** Converts between text and its ASCII bytes, as the BLE beans read and write product and device ids. */
public final class AsciiBytesConverter {

    private AsciiBytesConverter() {
    }

    public static String toAsciiString(byte[] data) {
        return new String(data, StandardCharsets.US_ASCII);
    }

    public static byte[] toAsciiBytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
