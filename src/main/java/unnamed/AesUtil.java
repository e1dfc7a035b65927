package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the values that the cloud sends encrypted.
 */
public final class AesUtil {
    private AesUtil() {
    }

    /**
     * Decrypts Base64 text with the key's UTF-8 bytes (AES/ECB/PKCS5Padding); null when the text or
     * the key doesn't decrypt.
     */
    public static String decrypt(String base64Text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
