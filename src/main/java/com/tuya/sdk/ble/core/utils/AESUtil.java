/*
 * Encrypts and decrypts byte arrays with AES, using the key bytes directly and the bare "AES"
 * transformation name, which leaves mode and padding to the JCE provider's defaults. Each method
 * returns its input unchanged when either argument is null or when the cipher throws, so getting
 * the same array back can mean nothing was done.
 */
package com.tuya.sdk.ble.core.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    public static byte[] encrypt(byte[] origin, byte[] key) {

        // Every return below first closes this trace marker with the same id.
        AppMethodBeat.i(31591);
        if (origin == null || key == null) {
            AppMethodBeat.o(31591);
            return origin;
        }

        try {
            SecretKeySpec skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            byte[] bResult = cipher.doFinal(origin);
            AppMethodBeat.o(31591);
            return bResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(31591);
        return origin;
    }

    public static byte[] decrypt(byte[] origin, byte[] key) {

        AppMethodBeat.i(31592);
        if (origin == null || key == null) {
            AppMethodBeat.o(31592);
            return origin;
        }

        try {
            SecretKeySpec skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            byte[] bResult = cipher.doFinal(origin);
            AppMethodBeat.o(31592);
            return bResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(31592);
        return origin;
    }

}
