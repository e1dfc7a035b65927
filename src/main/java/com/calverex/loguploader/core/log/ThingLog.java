/*
 * Wraps a single static ThingOutPointInstance that every FileManager write, flush and file removal
 * goes through. initialize replaces that instance with one for the given directory and name, so
 * callers release the previous one first. Every other method does nothing while no instance
 * exists.
 */
package com.calverex.loguploader.core.log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import thing.com.log.sdk.ThingOutPointInstance;

final class ThingLog {
    private static ThingOutPointInstance instance;
    // 默认是100M大小
    private static long maxLogSize = 100 * 1024 * 1024;

    static void release() {

        // Flushing first makes buffered text reach the file before the instance is deinitialized;
        // the reference itself is kept.
        flush();

        if (instance != null) {
            instance.deInitialize();
        }
    }

    static void removeFile(@NonNull String path) {


        if (instance != null) {
            instance.removeFile(path);
        }
    }
    static void flush() {

        if (instance != null) {
            instance.flushSync();
        }
    }
    static List<String> getUploadFiles() {
        if (instance != null) {
            return instance.getUploadFilesList(true);
        } else {
            // Without an instance this returns an empty list, not null.
            return new ArrayList<>();
        }
    }

    static void initialize(@NonNull String path, @NonNull String name, boolean debug) {
        String aes = "1c68d1d779261314a29e2d330f97268c6aa12ae23c3e4599096a97ab96e17102037c2368ccce0d5185735877b099af35bdfd046ba4c1159858bc4c0164b0fb52";

        instance = new ThingOutPointInstance( path,  name, aes,  debug,maxLogSize);
        // Each new instance gets the fixed keep time of 3, so a setKeepLogTime call made before
        // this is overridden.
        instance.setKeepLogTime(3);

    }

    static void setKeepLogTime(int keepLogTime) {
        if (instance != null) {
            instance.setKeepLogTime(keepLogTime);
        }
    }

    static void setMaxLogSize(long maxSize) {
        // Zero or negative sizes are ignored, and the stored size is read only when the next
        // instance is created.
        if (maxSize > 0 && maxSize != maxLogSize) {
            maxLogSize = maxSize;
        }
    }

    static void write(@NonNull String text) {
        if (instance != null) {
            instance.write(text);
        }
    }
}
