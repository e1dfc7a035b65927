package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own files folder, where the container keeps its sandbox.
 */
public final class TYPathUtils {

    private TYPathUtils() {
    }

    /**
     * The app's files folder, or the named folder in it (made when missing); null without a context.
     */
    public static File getFilesRootDir(Context context, String dirName) {
        if (context == null) {
            return null;
        }
        File root = context.getFilesDir();
        if (root == null || dirName == null || dirName.isEmpty()) {
            return root;
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
