/*
 * Encrypts a file with AES in CBC mode with PKCS5 padding into a new file at a given path. The
 * ciphertext follows a 64-byte header that carries the IV. encryptFile makes the parent folders,
 * replaces any old output and gets a fresh 16-byte IV from generateRandomString. It builds the
 * cipher through createCipher and streams the source through a CipherInputStream in 1024-byte
 * chunks. Any exception along the way deletes the partial output and returns null instead of the
 * file.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * Returns the save file even when the source is missing, so the file may be absent; when
     * encryption fails any partial output is removed and null is returned. A null or wrong-length
     * key makes createCipher return null and the copy fails inside the catch.
     */
    public static File encryptFile(byte[] key,File file,String savePath){

        File saveFile = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        boolean failed = false;
        try {
            saveFile = new File(savePath);
            // A missing source or a directory skips all writing, and the method still returns the
            // save file, which may not exist.
            if (file.exists() && file.isFile()) {
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.createNewFile();
                fis = new FileInputStream(file);
                // Append mode starts at offset zero, because the file was deleted and recreated
                // empty just above.
                fos = new FileOutputStream(saveFile, true);
                byte[] ivByte = generateRandomString();
                // The same 16 IV bytes go to the cipher and into the header, so the file holds
                // what decryption needs apart from the key.
                Cipher cipher = createCipher(ivByte, key,Cipher.ENCRYPT_MODE);
                CipherInputStream inputStream = new CipherInputStream(fis, cipher);
                byte[] bytes = new byte[1024];
                // header: 4 zero bytes, IV, 4 zero bytes, 40 zero bytes
                fos.write(new byte[4]);
                // With the layout above, the IV sits at bytes 4 to 19 and the ciphertext begins at
                // byte 64.
                fos.write(ivByte);
                fos.write(new byte[4]);
                fos.write(new byte[40]);
                fos.flush();
                int read;
                while ((read = inputStream.read(bytes)) != -1) {
                    fos.write(bytes, 0, read);
                    fos.flush();
                }
                // Closing the CipherInputStream writes the final padded block's output only
                // through read, so the loop above has already emitted all ciphertext by this
                // point.
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Deletion runs after the finally block has closed the stream, so the partial file is no
        // longer held open when it is removed.
        if (failed) {
            if (saveFile != null) {
                saveFile.delete();
            }
            return null;
        }
        return saveFile;

    }

    /**
     * Builds 16 characters, each a digit, uppercase or lowercase letter with equal chance of kind,
     * and returns their bytes for use as the IV. Every character is ASCII, so under UTF-8 the
     * array is exactly 16 bytes, the AES block size that IvParameterSpec needs for CBC.
     */
    public static byte[] generateRandomString() {
        StringBuilder stringBuilder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            int charKind = random.
                    nextInt(3);
            switch (charKind) {
                case 0:
                    // An int from 0 to 9 is appended as its single decimal digit character.
                    stringBuilder.append(random.nextInt(10));
                    break;
                case 1:
                    // nextInt(26) gives 0..25, so 'A'..'Z'; the same holds for 'a'..'z' below.
                    stringBuilder.append((char) (65 + random.nextInt(26)));
                    break;
                case 2:
                    stringBuilder.append((char) (97 + random.nextInt(26)));
                    break;
            }
        }
        return stringBuilder.toString().getBytes();
    }

    /**
     * Returns a cipher ready for the given mode, or null when the algorithm, padding, key or IV is
     * rejected. For example, a key that is not 16, 24 or 32 bytes long causes InvalidKeyException
     * here.
     */
    private static Cipher createCipher(byte[] ivByte, byte[] keyByte, int mode) {
        try {
            Cipher cipher = null;
            IvParameterSpec iv = new IvParameterSpec(ivByte);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, secretKeySpec, iv);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
