/*
 * Implements the language debug service by delegating each call to the LanguageManager singleton,
 * except getLanguageBucket, which reads LanguageBucketStore's singleton instead.
 */
package com.tuya.smart.dynamic.string.service;

import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;

import java.util.Map;

import unnamed.LanguageBucketStore;
import unnamed.LanguageManager;

public class AbsLanguageDebugServiceImpl extends AbsLanguageDebugService {

    @Override
    public void setDebugMode(final boolean enabled) {
        LanguageManager.getInstance().toggleDebugMode();
    }

    @Override
    public String getLanguageBucket() {
        return LanguageBucketStore.getInstance().getBucket();
    }

    @Override
    public Map<String, Map<String, String>> getLanguageStrings() {
        return LanguageManager.getInstance().getLanguageStrings();
    }

    @Override
    public void downloadLanguage(final String bucket, final LanguageDownloadCallback callback) {
        // The callback is passed straight through, so when it fires and what its return value does
        // are decided by LanguageManager.
        LanguageManager.getInstance().downloadLanguage(bucket, callback);
    }

    @Override
    public void updateLanguage() {
        LanguageManager.getInstance().updateLanguage();
    }

    @Override
    public void enableDebugMode() {
        LanguageManager.getInstance().toggleDebugMode();
    }

    @Override
    public void refreshStrings() {
        LanguageManager.getInstance().refreshStrings();
    }
}
