package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Stream File Data
 */

public class StreamFile extends StreamData{


    /**
     * Root path or full path of a file
     * Either file name or root path of file should be provided
     */
    @Nullable
    public String filePath;

    /**
     * Complete file name
     * Either file name or root path of file should be provided
     */
    @Nullable
    public String fileName;

    /**
     * File data in binary format
     */
    @Nullable
    public byte[] payload;

    /**
     * File format type @FileFormat
     */
    @Nullable
    public Integer format;

    /**
     * File format type definition for different file formats
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileFormat {
    }

    /**
     * No field is set here. The caller must set filePath or fileName, and payload or format, as
     * needed.
     */
    public StreamFile() {
    }
}
