/*
 * Copies one regular, readable file to a destination path in 1 KB chunks. It first creates the
 * destination's parent directories, then either replaces or keeps an existing target depending on
 * a flag. Every outcome, including errors, is reported only through log calls, and the method
 * never throws a checked exception or returns a status.
 */
package com.calverex.smart.iot.preview.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyUtil {

    /**
     * Does nothing at all when fileFrom is missing or is a directory. overwriteFlag is unboxed, so
     * passing null throws.
     */
    public static void copyFile(File fileFrom, File fileTo, Boolean overwriteFlag) {
        if (fileFrom.exists() && fileFrom.isFile()) {
            if (!fileFrom.canRead()) {
                L.e("IotHomePreview",fileFrom.getAbsolutePath() + " can not read!");
            } else {
                File fromDir = fileTo.getParentFile();
                // Creation is attempted only when the parent is missing. If mkdirs fails, nothing
                // is logged here, and the FileOutputStream below fails instead and lands in the
                // catch.
                if (fromDir != null && !fromDir.exists() && fromDir.mkdirs()) {
                    L.i("IotHomePreview",fileTo.getAbsolutePath() + " parent dir create suc!");
                }

                // If overwriting is allowed but delete fails, the copy still goes ahead because
                // the next check only stops when overwriting is off; FileOutputStream then
                // truncates the existing file.
                if (fileTo.exists() && overwriteFlag && fileTo.delete()) {
                    L.i("IotHomePreview",fileTo.getAbsolutePath() + " exists, rewrite delete suc!");
                }
                if (fileTo.exists() && !overwriteFlag) {
                    L.i("IotHomePreview",fileTo.getAbsolutePath() + " exists, skip copy!");
                    return;
                }

                FileInputStream fosfrom = null;
                FileOutputStream fosto = null;

                try {
                    fosfrom = new FileInputStream(fileFrom);
                    fosto = new FileOutputStream(fileTo);

                    int readSize;
                    byte[] bytes = new byte[1024];
                    // read returns -1 at end of file. A 2500-byte source is written as 1024, 1024
                    // and 452 bytes.
                    while ((readSize = fosfrom.read(bytes)) > 0) {
                        fosto.write(bytes, 0, readSize);
                    }
                } catch (Exception e) {
                    L.e("IotHomePreview","copyFile failed." + e.getMessage());
                } finally {
                    // Each stream closes in its own try, so a failure closing the input still lets
                    // the output close.
                    if (fosfrom != null) {
                        try {
                            fosfrom.close();
                        } catch (IOException e) {
                            L.e("IotHomePreview","fosfrom close failed." + e.getMessage());
                        }
                    }
                    if (fosto != null) {
                        try {
                            fosto.close();
                        } catch (IOException e) {
                            L.e("IotHomePreview","fosto close failed." + e.getMessage());
                        }
                    }
                }
            }
        }

    }
}
