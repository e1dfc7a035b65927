/*
 * Writes a set of files into one flat zip archive, streaming each through one shared 8 KB buffer,
 * and returns whether the whole set went in.
 */
package com.calverex.loguploader.core.util;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@Keep
public final class ZipUtils {

    /**
     * Packs the files, each under its own name, into zipFile.
     *
     * @return true when every file was written
     */
    public static boolean zipFiles(Collection<File> files, File zipFile) throws IOException {
        // These checks return before the zip file is opened, so nothing is created.
        if (files == null || files.isEmpty() || zipFile == null) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            for (File file : files) {
                // Returning here still closes the stream, so zipFile keeps only the entries
                // written before this file.
                if (!file.isFile()) {
                    return false;
                }
                // Entries take the bare file name, so two files with the same name make
                // putNextEntry throw a ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
        }
        return true;
    }
}
