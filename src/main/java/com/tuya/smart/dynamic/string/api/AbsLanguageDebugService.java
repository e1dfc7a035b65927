/*
 * Abstract micro-service contract for language debugging: switching debug mode, reading the
 * current bucket and its string maps, downloading a bucket with a completion callback, and
 * triggering updates and refreshes.
 */
package com.tuya.smart.dynamic.string.api;

import java.util.Map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLanguageDebugService extends MicroService {
    public abstract void setDebugMode(boolean enabled);
    public abstract String getLanguageBucket();
    public abstract Map<String, Map<String, String>> getLanguageStrings();
    public abstract void downloadLanguage(String bucket, LanguageDownloadCallback callback);
    public abstract void updateLanguage();
    public abstract void enableDebugMode();
    public abstract void refreshStrings();
}
