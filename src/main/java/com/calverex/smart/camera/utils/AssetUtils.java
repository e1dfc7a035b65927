/*
 * Reads a text file from the app's assets into one trimmed string, and returns an empty string
 * when reading fails.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetUtils {
    private AssetUtils() {}

    public static String readAssetFile(Context context, String fileName) {
        StringBuilder sbTmp = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = assetManager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String szLine;
            while ((szLine = reader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so lines "a" and "b" come
                // out as "ab".
                sbTmp.append(szLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Partial content is discarded, so an I/O error always yields an empty string.
            sbTmp.delete(0, sbTmp.length());
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the asset stream it wraps.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sbTmp.toString().trim();
    }
}
