/*
 * Reads the offered languages from a bundled JSON asset on every call, and tells from the
 * application flags whether the running app is debuggable.
 */
package com.calverex.smart.multilingual.utils;

import android.content.pm.ApplicationInfo;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.LanguageOuterBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The languages the app offers (asset multilingual_languages.json, a payload under the key
 * mult_language) and whether the app is a debug build.
 */
public final class Constant {
    private static final String LANGUAGE_ASSET = "multilingual_languages.json";

    private Constant() {
    }

    public static List<LanguageBean> getLanguageList() {
        try (InputStream in = MicroContext.getApplication().getAssets().open(LANGUAGE_ASSET)) {
            // The whole asset is taken in a single read sized by available(). An end-of-stream
            // result of -1 is clamped to zero bytes.
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            LanguageOuterBean outer = JSON.parseObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8),
                    LanguageOuterBean.class);
            // An asset without the mult_language payload, or any exception while reading or
            // parsing, yields a new empty list.
            if (outer != null && outer.getMult_language() != null) {
                return outer.getMult_language();
            }
        } catch (Exception ignored) {
            // no list: the adapter shows the automatic entry alone
        }
        return new ArrayList<>();
    }

    /**
     * Parses the asset again for each lookup. Entries without a code are skipped, and a null or
     * unmatched code gives null.
     */
    public static LanguageBean getLanguageByCode(String code) {
        for (LanguageBean bean : getLanguageList()) {
            if (bean.getCode() != null && bean.getCode().equals(code)) {
                return bean;
            }
        }
        return null;
    }

    public static boolean isDebugMode() {
        // True only when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return (MicroContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
