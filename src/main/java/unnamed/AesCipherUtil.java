package unnamed;

import com.calverex.smart.utils.AES;

/** AES-128 of a panel's text with a device's local key (the app's AES: ECB, lowercase hex); null when it fails. */
public final class AesCipherUtil {

    private AesCipherUtil() {
    }

    public static String encrypt(String data, String key) {
        try {
            return AES.encrypt(data, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        try {
            return AES.decrypt(data, key);
        } catch (Exception e) {
            return null;
        }
    }
}
