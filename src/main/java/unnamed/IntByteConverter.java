package unnamed;

/** Converts between numbers and their big-endian bytes, as the BLE beans read and write them. */
public final class IntByteConverter {

    private IntByteConverter() {
    }

    /** The bytes (at most the last four) as one big-endian number. */
    public static int toInt(byte[] data) {
        int value = 0;
        for (int i = Math.max(0, data.length - 4); i < data.length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /** The bytes (at most the last two) as one big-endian short. */
    public static short toShort(byte[] data) {
        int value = 0;
        for (int i = Math.max(0, data.length - 2); i < data.length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return (short) value;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
