package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The mini-app container's file helpers: reading and writing the package, cache and config files
 * in its sandbox, reading bundled assets, and checking sandbox paths.
 */
public final class GZLFileUtils {

    private GZLFileUtils() {
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean mkdirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(readBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readText(String path) {
        return readFile(path);
    }

    public static String readFileContent(String path) {
        return readFile(path);
    }

    /** A bundled asset's text (UTF-8), or null when there is none. */
    public static String readAssetFile(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetsFile(Context context, String assetPath) {
        return readAssetFile(context, assetPath);
    }

    /** Writes the bytes to the path, making its folder; true when written. */
    public static boolean writeFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeBytes(byte[] data, String path) {
        return writeFile(data, path);
    }

    /** Null-safe prefix test. */
    public static boolean startsWith(String value, String prefix) {
        return value != null && prefix != null && value.startsWith(prefix);
    }

    /** A sandbox path is safe when no segment climbs out of it (no ".." segment). */
    public static boolean isPathSafe(String path) {
        if (path == null) {
            return true;
        }
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSafePath(String path) {
        return isPathSafe(path);
    }

    /**
     * Unpacks a downloaded package (a zip file) into the folder; an entry whose path is not safe
     * is skipped. False when the file can't be read or an entry can't be written.
     */
    public static boolean unzip(String zipPath, String destDir) {
        if (zipPath == null || destDir == null || !mkdirs(destDir)) {
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!isPathSafe(entry.getName())) {
                    continue;
                }
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return false;
                    }
                } else if (!writeFile(readAll(zip), target.getAbsolutePath())) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
