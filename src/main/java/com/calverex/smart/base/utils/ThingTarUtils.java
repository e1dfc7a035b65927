/*
 * Unpacks a tar archive, plain or gzip-compressed, from a file path into a target folder. Both
 * public methods open a buffered stream over the file (adding gzip decoding for tar.gz) and hand
 * it to one shared extractor, which makes the folder, walks the entries in order and writes each
 * file. An I/O error, a folder that can't be made, or an entry that would land outside the folder
 * ends the run with false, and files already written stay on disk.
 */
package com.calverex.smart.base.utils;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks tar and tar.gz archives into a folder. Each call answers whether the whole archive was
 * unpacked.
 */
public final class ThingTarUtils {

    private ThingTarUtils() {
    }

    public static boolean unTar(String tarPath, String targetDirPath) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(tarPath))) {
            return extract(in, targetDirPath);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unTarGz(String tarGzPath, String targetDirPath) {
        try (InputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(tarGzPath)))) {
            return extract(in, targetDirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean extract(InputStream in, String targetDirPath) throws IOException {
        File targetDir = new File(targetDirPath);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false;
        }
        // The canonical form resolves symlinks and ".." so the containment check compares real
        // paths.
        File baseDir = targetDir.getCanonicalFile();
        TarArchiveInputStream tar = new TarArchiveInputStream(in);
        TarArchiveEntry entry;
        byte[] buffer = new byte[8192];
        while ((entry = tar.getNextTarEntry()) != null) {
            File out = new File(targetDir, entry.getName());
            // Path.startsWith compares whole name parts, so "/a/bc" does not pass for base "/a/b";
            // an entry such as "../x" stops the whole extraction.
            if (!out.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
                return false;
            }
            if (entry.isDirectory()) {
                if (!out.isDirectory() && !out.mkdirs()) {
                    return false;
                }
                continue;
            }
            File parent = out.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return false;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                int n;
                // tar.read returns -1 at the end of the current entry, so each loop copies only
                // that entry's bytes.
                while ((n = tar.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
        }
        return true;
    }
}
