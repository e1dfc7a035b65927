package com.calverex.smart.panel.download;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * Keeps each panel product's texts in the app's preferences with the i18n time they were fetched
 * for, and fetches them again when a panel opens with a later time.
 */
public class I18NLoadManager {
    private static final String KEY_TIME = "panel_i18n_time_";
    private static final String KEY_TEXT = "panel_i18n_text_";
    private I18nUpdateModel model;
    private boolean cacheReady;

    private static String key(String pid, String pidVer) {
        return pid + "_" + (pidVer == null ? "" : pidVer);
    }

    public boolean needsUpdate(String pid, String pidVer, long timestamp) {
        return timestamp > PreferencesUtil.getLong(KEY_TIME + key(pid, pidVer), 0L);
    }

    public void update(final String pid, final String pidVer, final long timestamp,
                       final I18nUpdateModel.I18nUpdateListener listener) {
        release();
        model = new I18nUpdateModel(pid, pidVer, timestamp);
        model.update(listener);
    }

    /** Keeps a product's texts with the i18n time they were fetched for. */
    static void keep(String pid, String pidVer, long timestamp, String text) {
        PreferencesUtil.set(KEY_TEXT + key(pid, pidVer), text);
        PreferencesUtil.set(KEY_TIME + key(pid, pidVer), timestamp);
    }

    /** The texts kept for that i18n time, or null. */
    public static String getTexts(String pid, String pidVer, long timestamp) {
        return PreferencesUtil.getLong(KEY_TIME + key(pid, pidVer), 0L) == timestamp
                ? PreferencesUtil.getString(KEY_TEXT + key(pid, pidVer)) : null;
    }

    /** Whether the texts of that i18n time are kept. */
    public static boolean hasTexts(String pid, String pidVer, long timestamp) {
        return PreferencesUtil.getLong(KEY_TIME + key(pid, pidVer), 0L) == timestamp
                && !android.text.TextUtils.isEmpty(PreferencesUtil.getString(KEY_TEXT + key(pid, pidVer)));
    }

    public void setCacheReady(boolean cacheReady) {
        this.cacheReady = cacheReady;
    }

    public void release() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
