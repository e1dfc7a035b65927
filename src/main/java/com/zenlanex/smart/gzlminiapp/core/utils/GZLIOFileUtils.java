/*
 * Public copy builds File objects and hands them to the private copy, which recurses through
 * folders depth-first, making each destination folder before copying into it, and streams each
 * file in 8 KB chunks.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file, or a folder with all it holds, to another path.
 */
public final class GZLIOFileUtils {

    private GZLIOFileUtils() {
    }

    /**
     * Copies source to dest; an existing file at dest is replaced only when overwrite is true.
     */
    public static void copy(String sourcePath, String destPath, boolean overwrite) throws IOException {
        copy(new File(sourcePath), new File(destPath), overwrite);
    }

    private static void copy(File source, File dest, boolean overwrite) throws IOException {
        if (!source.exists()) {
            throw new IOException("no such file: " + source);
        }
        // A folder copy merges into an existing dest: files already there that source lacks are
        // kept, and overwrite is decided per file.
        if (source.isDirectory()) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("cannot make folder: " + dest);
            }
            // listFiles gives null when the folder can't be listed, and then the folder is copied
            // empty.
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dest, child.getName()), overwrite);
                }
            }
            return;
        }
        // With overwrite false an existing file is left as is, with no exception.
        if (dest.exists() && !overwrite) {
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make folder: " + parent);
        }
        // FileOutputStream truncates any existing dest before writing, and try-with-resources
        // closes both streams even when a read or write fails.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
