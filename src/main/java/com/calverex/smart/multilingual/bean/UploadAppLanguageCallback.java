package com.calverex.smart.multilingual.bean;

/**
 * Called once the app language upload has ended, whatever its result.
 */
public interface UploadAppLanguageCallback {
    void onFinish();
}
