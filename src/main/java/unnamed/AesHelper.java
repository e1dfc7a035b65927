package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the single-BLE link's encrypted replies (missing in the first commit; its caller is
 * com.tuya.smart.ble.model.BLELinkModel): the data decrypted with the session key, as text.
 */
public final class AesHelper {
    private AesHelper() {
    }

    /** AES/ECB with the key, PKCS5-padded when padded, else unpadded with its trailing zeros cut; "" when it can't be decrypted. */
    public static String decrypt(byte[] data, byte[] key, boolean padded) {
        if (data == null || key == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(padded ? "AES/ECB/PKCS5Padding" : "AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            return padded ? text : text.replaceAll("\u0000+$", "");
        } catch (Exception e) {
            return "";
        }
    }
}
