/*
 * Small file helpers used by the splash downloader: delete a plain file, list the names of files
 * in a folder, hash a string into a file name, and make sure a directory path exists.
 */
package com.calverex.smart.splash.util;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FileUtils {
    public static boolean deleteFile(String filename) {
        File file=new File(filename);
        // Returns false when the path is missing, is a directory, or cannot be deleted.
        return file.exists()&&file.isFile()&&file.delete();
    }

    /**
     * Never returns null: a missing or unreadable folder gives an empty vector. Subdirectories are
     * skipped and the listing is not recursive.
     */
    public static Vector<String> listFileNames(String folderName) {
        Vector<String> fileNameVector=new Vector<>();
        File dir=new File(folderName);
        File[] files=dir.listFiles();
        if(files==null)return fileNameVector;
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory())continue;
            fileNameVector.add(files[i].getName());
        }
        return fileNameVector;
    }

    @SuppressLint("ThingEncryptAlgorithmUseage")
    @NonNull
    public static String md5Base64(String text) {
        return MD5Util.md5AsBase64For16(text);
    }

    public static String ensureDirectory(String dir) throws IOException {
        File file=new File(dir);
        // mkdirs also returns false when the directory already exists; createNewFile then leaves
        // that directory alone. If the path does not exist and mkdirs fails, a plain file is
        // created at the path instead.
        if (!file.mkdirs()){//如果创建文件夹失败
            file.createNewFile();//创建文件
        }
        return file.getAbsolutePath();
    }
}
