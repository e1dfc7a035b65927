/*
 * Reads a whole file into a byte array, either from a URI opened through the context's
 * ContentResolver or from a filesystem path; both share readStream and close the stream after it
 * returns.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static byte[] readBytesFromUri(Context context, String uriStr) throws Exception {
        Uri uri = Uri.parse(uriStr);
        FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);

        byte[] bytes = readStream(inputStream);
        inputStream.close();
        return bytes;
    }

    public static byte[] readBytesFromPath(String path) throws IOException {
        InputStream inputStream = new FileInputStream(path);
        byte[] bytes = readStream(inputStream);
        inputStream.close();
        return bytes;
    }

    private static byte[] readStream(InputStream inputStream) throws IOException{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Copies up to 1024 bytes per read until -1 marks the end: a 2500-byte file takes reads of
        // 1024, 1024 and 452, and an empty file gives an empty array.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }

        return byteArrayOutputStream.toByteArray();
    }
}
