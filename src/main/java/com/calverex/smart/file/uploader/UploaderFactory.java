package com.calverex.smart.file.uploader;

import com.tuya.smart.file.uploader.impl.ImageUploader;
import com.tuya.smart.file.uploader.impl.VideoUploader;

import java.io.File;

import unnamed.BaseFileUploader;

/**
 * Makes the uploaders of a business's files to the cloud's storage.
 */
public final class UploaderFactory {

    private UploaderFactory() {
    }

    public static BaseFileUploader newImageUploader(String bizType, File file) {
        return new ImageUploader(bizType, file);
    }

    /** An image uploader that waits delayTime seconds between its asks for the result, at most pollMaxCount times. */
    public static BaseFileUploader newImageUploader(String bizType, File file, float delayTime, int pollMaxCount) {
        BaseFileUploader uploader = new ImageUploader(bizType, file);
        uploader.setDelayTime(delayTime);
        uploader.setPollMaxCount(pollMaxCount);
        return uploader;
    }

    public static BaseFileUploader newVideoUploader(String bizType, File file) {
        return new VideoUploader(bizType, file);
    }
}
