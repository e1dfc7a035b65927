/*
 * Java side of the JS console: each log call joins its arguments with ", " and writes them to
 * GZLLog at the matching level. The tag is "JSV8", or the label passed to group until groupEnd.
 * Groups do not nest: a new group replaces the label, and groupEnd returns to "JSV8".
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBridgeConsole;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, since the
 * registered method names must match these.
 */
@Keep
public class GZLJSBridgeServiceConsoleImpl implements IServiceJSBridgeConsole {
    private final String TAG = "JSV8";
    private String newTag = null;

    /**
     * A null or empty group label falls back to the default tag.
     */
    private String getTag() {
        if (TextUtils.isEmpty(newTag)) {
            return TAG;
        }
        return newTag;
    }

    /**
     * Example: ("a", 1, null) gives "a, 1, null"; a null or empty array gives "".
     */
    private static String getPrintStr(boolean isGroup, Object... os) {
        StringBuilder outStr = new StringBuilder();
        if (isGroup) {
            outStr.append("    ");
        }
        if (os != null) {
            int size = os.length;
            for (int i = 0; i < size; ++i) {
                outStr.append(os[i]);
                if (i != size - 1) {
                    outStr.append(", ");
                }
            }
        }
        return outStr.toString();
    }

    public void debug(Object... os) {
        GZLLog.debug(getTag(), getPrintStr(false, os));
    }

    public void error(Object... os) {
        GZLLog.error(getTag(), getPrintStr(false, os));
    }

    public void group(String s) {
        newTag = s;
    }

    public void groupEnd() {
        newTag = null;
    }

    public void info(Object... os) {
        GZLLog.info(getTag(), getPrintStr(false, os));
    }

    public void log(Object... os) {
        // log is written at info level, the same as info.
        GZLLog.info(getTag(), getPrintStr(false, os));
    }

    public void warn(Object... os) {
        GZLLog.warn(getTag(), getPrintStr(false, os));
    }
}
