package com.calverex.loguploader.api;

import androidx.annotation.Keep;

/**
 * An upload callback that also hears how many files are queued and each file that went up.
 */
@Keep
public interface LogUploadCallback2 extends UploadCallback {

    void onReadyToUpload(int fileCount);

    void onProcess(String fileName);
}
