/*
 * Reads text from raw resources, assets or file paths into a String, lists an asset folder and
 * writes a byte array to a path. Every text read ends in readInputStream, which decodes the
 * stream, closes it and returns null on any error, so callers test for null rather than catch.
 * Errors are logged through KbdLog instead of thrown, and the asset listing is kept in a static
 * field once a call gets a non-null result.
 */
package com.tuya.android.mist.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * Holds the listing from the first call to listAssetsFiles that got a non-null result; later
     * calls return it whatever folder they pass.
     */
    private static String[] assetsFileList;

    public static String readRaw(Resources resources, int id){
        InputStream inputStream = resources.openRawResource(id);
        return readInputStream(inputStream);
    }

    public static String readAssetFile(Resources resources, String assetPath) {
        AssetManager assetManager = resources.getAssets();
        try {
            InputStream inputStream = assetManager.open(assetPath);
            return readInputStream(inputStream);
        } catch (Throwable e) {
            KbdLog.e("readAssetFile:" + e.getMessage());
        }
        return null;
    }

    public static String readFile(String filepath){
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filepath);
            return readInputStream(fis);
        } catch (Throwable e) {
            KbdLog.e("error occur while readFile:" + filepath, e);
        } finally {
            try {
                if (fis != null){
                    fis.close();
                }
            } catch (Throwable e) {
                KbdLog.e("error occur while readFile then close File:" + filepath, e);
            }
        }
        return null;
    }

    public static String[] listAssetsFiles(Resources resources, String folder){
        // Stays null, and so is retried on the next call, when list throws or returns null.
        if(assetsFileList == null) {
            AssetManager assetManager = resources.getAssets();
            try{
                assetsFileList = assetManager.list(folder);
                KbdLog.i("AssetsManager list " + folder + ", size=" + (assetsFileList != null ? assetsFileList.length : 0));
                if(assetsFileList != null){
                    return assetsFileList;
                }
            }catch (Throwable e){
                KbdLog.i("list assets files error:" + e.getMessage());
            }
        }
        return assetsFileList;
    }

    /**
     * Decodes with the platform default charset in 1024-char chunks and closes the reader and then
     * the stream itself in every outcome, so readRaw and readAssetFile leave closing to it. An
     * empty stream gives an empty string; a read failure gives null.
     */
    public static String readInputStream(InputStream is){
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is);
            char []inputChars = new char[1024];
            StringBuilder result = new StringBuilder();
            int charLen;
            while((charLen = reader.read(inputChars)) != -1){
                result.append(inputChars, 0, charLen);
            }
            return result.toString();
        } catch (Throwable e){
            KbdLog.e("readInputStream", e);
        } finally {
            try {
                if (reader != null){
                    reader.close();
                }
            } catch (IOException e) {
                KbdLog.e("readInputStream", e);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                KbdLog.e("readInputStream", e);
            }
        }
        return null;
    }

    /**
     * Creates the file when missing and overwrites any existing content; returns true only after
     * write and flush succeed, and false when createNewFile reports it could not make the file or
     * the write throws.
     */
    public static boolean saveBytesToFile(String path, byte[] content){
        FileOutputStream fos = null;
        File file = new File(path);
        if (!file.exists()){
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (Throwable e) {
                // a failed create is only logged; the write below is still attempted
                KbdLog.e("Error occur while create file:" + path, e);
            }
        }
        try {
            fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
            return true;
        } catch (Throwable e) {
            KbdLog.e("Error occur while write file to path:" + path, e);
        } finally {
            try{
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                KbdLog.e("Error occur while close file output:" + path, e);
            }
        }
        return false;
    }
}
