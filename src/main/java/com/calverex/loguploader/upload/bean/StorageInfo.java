/*
 * Holds the destination URL that a log file is PUT to.
 */
package com.calverex.loguploader.upload.bean;

import androidx.annotation.Keep;

@Keep
public final class StorageInfo {
    public String url;
}
