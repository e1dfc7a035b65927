/*
 * Encrypts a file into a container made of a plain header followed by AES/CBC/PKCS5Padding
 * ciphertext, and decrypts such a container back to plain bytes. The header holds a 4-byte marker,
 * the IV, 4 zero bytes, one codec byte and 39 padding bytes. decryptFile checks only the marker's
 * first byte and skips the rest by length, so both methods must agree on that layout and on the IV
 * size. Both stream through 8192-byte buffers borrowed from ByteArrayPool and report the outcome
 * through the callback instead of throwing.
 */
package com.calverex.smart.ai.audio.sync.encrypt;

import com.calverex.smart.ai.audio.utils.ByteArrayPool;
import com.calverex.smart.sdk.api.IResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AudioFileEncryptor {

    /**
     * On decrypt only the first byte is checked, and any value other than 1 is rejected.
     */
    private static final byte[] header = new byte[]{1, 0, 0 ,0};
    private static final byte[] headerPadding = new byte[39];

    public static void decryptFile(File encryptedFile, File decryptedFile, byte[] key, byte[] iv, IResultCallback callback) {
        try (FileInputStream fis = new FileInputStream(encryptedFile)) {
            byte[] skipHeader = new byte[4];
            fis.read(skipHeader);
            if (skipHeader[0] != 1) {
                throw new IllegalArgumentException("Unsupported file type");
            }
            // Skips the rest of the header. With a 16-byte IV that is 16 + 4 + 1 + 39 = 60 bytes,
            // so the ciphertext starts at offset 64. The IV used for decryption comes from the
            // argument, not from the file.
            fis.skip(iv.length + 4 + 1 + headerPadding.length);

            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            try (CipherInputStream cis = new CipherInputStream(fis, cipher);
                 FileOutputStream fos = new FileOutputStream(decryptedFile)) {

                byte[] buffer = ByteArrayPool.getInstance().acquire(8192);
                int bytesRead;

                while ((bytesRead = cis.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                callback.onSuccess();
                ByteArrayPool.getInstance().release(buffer);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, a wrong key length or a marker mismatch, is
            // reported with code "-" and the exception message. Output written before the failure
            // stays in decryptedFile.
            callback.onError("-", "File decrypt failed:" + e.getMessage());
        }
    }

    public static void encryptFile(File originalFile, File encryptedFile, byte[] key, byte[] iv, IResultCallback callback) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            try (FileInputStream fis = new FileInputStream(originalFile);
                 FileOutputStream fos = new FileOutputStream(encryptedFile);
                 CipherOutputStream cos = new CipherOutputStream(fos, cipher)) {
                //写一个头
                fos.write(header);
                // The header bytes go straight to fos and bypass the cipher, so they stay
                // readable; only data written through cos is encrypted.
                fos.write(iv);
                fos.write(new byte[4]);
                //codec
                fos.write(0x03);
                fos.write(headerPadding);
                byte[] buffer = ByteArrayPool.getInstance().acquire(8192);
                int bytesRead;
                long preTime = System.currentTimeMillis();
                while ((bytesRead = fis.read(buffer)) != -1) {
                    cos.write(buffer, 0, bytesRead);
                }
                preTime = System.currentTimeMillis() - preTime;
                new StringBuilder().append("end encrypt  time cost:").append(preTime);
                ByteArrayPool.getInstance().release(buffer);
                // Closing cos first makes the cipher emit the final padded block into fos before
                // fos itself is closed.
                cos.close();
                fis.close();
                fos.close();
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reported with code "-" like decrypt failures, after the stack trace is printed.
            callback.onError("-", "File encrypt failed:" + e.getMessage());
        }
    }
}
