package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The language debug operations the multilingual debug screens call: switch back to the automatic
 * language, restart or reset, read the downloaded terms (language code to key/value) and download a
 * language resource from an address.
 */
public abstract class AbsLanguageDebugService extends MicroService {
    public abstract void switchAutoLanguage();

    public abstract void restartApp();

    public abstract void resetLanguage();

    public abstract Map<String, Map<String, String>> getLanguageTerms();

    public abstract void downloadLanguage(String url, LanguageDownloadCallback callback);
}
