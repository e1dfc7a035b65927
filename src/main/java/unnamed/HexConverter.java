package unnamed;

/** Shows bytes as hexadecimal text, and a version's bytes as its dotted numbers. */
public final class HexConverter {

    private HexConverter() {
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Each byte's value, joined by dots: {1, 2} gives "1.2". */
    public static String toVersionString(byte[] version) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < version.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(version[i] & 0xFF);
        }
        return sb.toString();
    }
}
