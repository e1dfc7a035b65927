/*
 * Implements the debug service with the app's files and the process-wide locale.
 * switchAutoLanguage and resetLanguage pass a locale to applyLocale and then restart.
 * getLanguageTerms reads the terms file and downloadLanguage writes it, both going through parse,
 * so only text that reads as a map of maps is used. The download runs on its own thread and
 * reports on the main thread.
 */
package com.calverex.smart.dynamic.string.service;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.theme.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The language debug service of the multilingual debug screens (the module config's services map
 * names it): applies the chosen or the automatic language to the app and restarts it, and keeps the
 * downloaded language terms (a JSON object of language code to key/value) in the app's files.
 */
public class AbsLanguageDebugServiceImpl extends AbsLanguageDebugService {
    private static final String TAG = "AbsLanguageDebugServiceImpl";
    /**
     * The file lives under getFilesDir, so getLanguageTerms and a finished download share one
     * file.
     */
    private static final String TERMS_FILE = "language_debug_terms.json";

    @Override
    public void switchAutoLanguage() {
        Configuration system = Resources.getSystem().getConfiguration();
        // Uses the first system locale, or the current default when the system list is empty.
        applyLocale(system.getLocales().isEmpty() ? Locale.getDefault() : system.getLocales().get(0));
        restartApp();
    }

    @Override
    public void restartApp() {
        AppUtil.restartApp(true, 0);
    }

    @Override
    public void resetLanguage() {
        // Without the status service the language is left as it is, but the app still restarts.
        AbsLanguageDebugStatusService status = (AbsLanguageDebugStatusService) MicroContext.getServiceManager()
                .getService(AbsLanguageDebugStatusService.class.getName());
        if (status != null) {
            applyLocale(status.getLocale(MicroContext.getApplication()));
        }
        restartApp();
    }

    @Override
    public Map<String, Map<String, String>> getLanguageTerms() {
        File file = termsFile();
        // A missing file, a read error or text that parse rejects all give a new empty map, so
        // ThingStringLoader can call get on the result directly.
        if (file.isFile()) {
            try {
                Map<String, Map<String, String>> terms = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (terms != null) {
                    return terms;
                }
            } catch (Exception e) {
                L.e(TAG, "read terms fail: " + e.getMessage());
            }
        }
        return new HashMap<>();
    }

    @Override
    public void downloadLanguage(final String url, final LanguageDownloadCallback callback) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the whole body into memory in 8 KB chunks until read reports the end
                    // of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    byte[] body = bytes.toByteArray();
                    // only a file that reads as terms replaces the ones kept
                    if (parse(new String(body, StandardCharsets.UTF_8)) != null) {
                        try (OutputStream out = new FileOutputStream(termsFile())) {
                            out.write(body);
                        }
                        // Success is set only after the write completes, and any exception leaves
                        // it false.
                        success = true;
                    }
                } catch (Exception e) {
                    L.e(TAG, "download " + url + " fail: " + e.getMessage());
                }
                // Copied into a final local because the posted Runnable can capture only
                // effectively final values.
                final boolean result = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed, and the download and save still happen.
                        if (callback != null) {
                            callback.onDownloadFinish(result);
                        }
                    }
                });
            }
        }, "language-debug-download").start();
    }

    private static Map<String, Map<String, String>> parse(String text) {
        try {
            // The anonymous TypeReference keeps the generic map-of-maps type for fastjson. Any
            // parse exception becomes null, which both callers treat as no usable terms.
            return JSON.parseObject(text, new TypeReference<Map<String, Map<String, String>>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }

    private static File termsFile() {
        return new File(MicroContext.getApplication().getFilesDir(), TERMS_FILE);
    }

    /** Makes [locale] the app's language: the default locale and the application's resources. */
    private static void applyLocale(Locale locale) {
        Application app = MicroContext.getApplication();
        // Sets both the Locale and the LocaleList defaults, so ResourceUtil.getLocale sees the new
        // language before the restart.
        Locale.setDefault(locale);
        LocaleList.setDefault(new LocaleList(locale));
        Resources res = app.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }
}
