/*
 * Decrypts a Base64 text with AES in CBC mode without padding, using a fixed IV and a 16-byte key
 * built from the app package name. It then keeps the plain text from its second character through
 * its last closing brace and unescapes quotes.
 */
package com.tuya.speech.google;

import com.calverex.smart.android.common.utils.Base64;
import com.syteno.stencil.app.StencilApp;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES4Credential {

    /**
     * For ASCII names the key is always 16 bytes. Longer names are cut to their first 16
     * characters, and shorter ones are padded with the digits 0, 1, 2 and so on. For example, a
     * 12-character name gets "0123" appended.
     */
    private byte[] getKey() {
        int size = 16;
        final String appId = StencilApp.PACKAGE_NAME;
        byte[] key = null;
        if (appId.length() > size) {
            key = appId.substring(0, size).getBytes();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appId);
            for (int i = 0; i < size - appId.length(); i++) {
                stringBuilder.append(i % 10);
            }
            key = stringBuilder.toString().getBytes();
        }
        return key;
    }

    public String decryptWithBase64(String text) throws Exception {
        final String initVector = "6471648763178467";
        byte[] encrypted = Base64.decodeBase64(text.getBytes());

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec keyspec = new SecretKeySpec(getKey(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(initVector.getBytes());

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        byte[] original = cipher.doFinal(encrypted);

        String originalString = new String(original);
        // Drops the first character and everything after the last '}'. With no '}', lastIndexOf
        // gives -1 and substring(1, 0) throws.
        String clientSecretString = originalString.substring(1, originalString.lastIndexOf("}") + 1);
        // The second replacement turns each backslash-quote pair into a bare quote.
        return clientSecretString.replaceAll("\\\\n", "\\n").replaceAll("\\\\\"", "\\\"");
    }
}
