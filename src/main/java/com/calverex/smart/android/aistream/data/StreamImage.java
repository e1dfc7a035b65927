package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Stream Image Data
 */

public class StreamImage extends StreamData{


    /**
     * Image format type definition
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormatType {
    }

    /**
     * Image file path
     */
    @Nullable
    public String filePath;

    /**
     * imageUrl
     */
    @Nullable
    public String imageUrl;

    /**
     * Image format
     */
    @Nullable
    public Integer format;

    /**
     * Image width (pixels), maximum supported dimension value is 2048 (currently not supported)
     */
    public Integer width;

    /**
     * Image height (pixels), maximum supported dimension value is 2048 (currently not supported)
     */
    public Integer height;

    /**
     * Image data, return null if url is used
     */
    @Nullable
    public byte[] payload;

    /**
     * Presentation timestamp in milliseconds. aligned with the media module.
     */
    public long timestamp;

    /**
     * Nothing is checked in this empty form. The other constructors validate their inputs.
     */
    public StreamImage() {
    }

    /**
     * Constructor for sending image data
     */
    public StreamImage(@NonNull byte[] payload,
                       @ImageFormatType int format,
                       int width,            // Image width should be <= 2048
                       int height) {        // Image height should be <= 2048
        // Only an empty array is rejected here. A null payload fails on the length call with a
        // NullPointerException instead.
        if (payload.length == 0) {
            throw new IllegalArgumentException("payload cannot be empty");
        }
        // Only sizes of zero or less are refused. The 2048 limit is not enforced.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width and height must be >0");
        }

        // The array is stored without copying.
        this.payload = payload;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * Constructor for sending image URL
     */
    public StreamImage(@NonNull String imageUrl,
                       @ImageFormatType int format,
                       int width,            // Image width should be <= 2048
                       int height) {         // Image height should be <= 2048
        // Only absolute https URLs are accepted. Leading spaces fail the startsWith check even if
        // the rest of the string is valid. Width and height are not checked on this path.
        if (imageUrl.trim().isEmpty() || !imageUrl.startsWith("https://")) {
            throw new IllegalArgumentException("imageUrl format is invalid");
        }

        this.imageUrl = imageUrl;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * Construct method
     */
    public StreamImage(@NonNull String filePath) {
        // A blank path is rejected before the absolute-path check so that the two cases raise
        // different error messages.
        if (filePath.trim().isEmpty()) {
            throw new IllegalArgumentException("filePath cannot be empty");
        }
        // Only absolute paths starting with "/" are accepted. Format and size are left unset.
        if (!filePath.startsWith("/")) {
            throw new IllegalArgumentException("filePath format is invalid");
        }
        this.filePath = filePath;
    }
}
