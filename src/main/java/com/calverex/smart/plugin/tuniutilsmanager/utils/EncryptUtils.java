package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An encrypted image's reading (the form the image upload plug-in writes: a 64-byte header whose
 * bytes 4 to 20 are the IV, then the image in AES/CBC with PKCS5 padding under the key's bytes), and
 * an image's rotation and saving.
 */
public class EncryptUtils {

    private static final int HEADER = 64;
    private static final int IV_AT = 4;
    private static final int IV_LENGTH = 16;

    /** Decrypts the stream into the file (made anew) and gives the file back. */
    public static File decryptToFile(String key, InputStream in, File file) throws IOException {
        byte[] header = new byte[HEADER];
        int read = 0;
        while (read < HEADER) {
            int n = in.read(header, read, HEADER - read);
            if (n < 0) {
                in.close();
                throw new IOException("the encrypted image ends within its header");
            }
            read += n;
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(header, IV_AT, iv, 0, IV_LENGTH);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
        } catch (Exception e) {
            in.close();
            throw new IOException("the image's key can't decrypt it", e);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return file;
    }

    /** The bitmap turned by the given degrees (the same bitmap for 0 or none). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap over the file at the path as a JPEG; nothing is written for a null bitmap. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
