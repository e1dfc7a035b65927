/*
 * Builds one tagged message for each console call coming from JavaScript; error and warn write it
 * to the app log. The tag is the current group name while one is set, otherwise "JSV8". Arguments
 * are joined with ", " into a single string.
 */
package com.tuya.smart.gzlminiapp.webview.v8;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IJSBridgeConsole;

@Keep
public class GZLJSBridgeV8ConsoleImpl implements IJSBridgeConsole {
    private final String TAG = "JSV8";
    private String newTag = null;

    @Override
    public void debug(Object... params) {
        String tag = getTag();
        String content = getPrintStr(false, params);
    }

    @Override
    public void error(Object... params) {
        String tag = getTag();
        String content = getPrintStr(false, params);
        L.e(tag, content);
    }

    @Override
    public void group(String tag) {
        // Groups are not nested: a second group call overwrites the tag, and a single groupEnd
        // returns to the default.
        newTag = tag;
    }

    @Override
    public void groupEnd() {
        newTag = null;
    }

    @Override
    public void info(Object... params) {
        String tag = getTag();
        String content = getPrintStr(false, params);
    }

    @Override
    public void log(Object... params) {
        String tag = getTag();
        String content = getPrintStr(false, params);
    }

    @Override
    public void warn(Object... params) {
        String tag = getTag();
        String content = getPrintStr(false, params);
        L.w(tag, content);
    }

    private String getTag() {
        // An empty group name counts as no group, so group("") keeps the default tag.
        return TextUtils.isEmpty(newTag) ? TAG : newTag;
    }

    /**
     * Example: params ("a", 1, null) give "a, 1, null", and a null array gives an empty string;
     * tab adds a four-space indent.
     */
    private static String getPrintStr(boolean tab, Object... params) {
        StringBuilder builder = new StringBuilder();
        if (tab) {
            builder.append("    ");
        }
        if (null != params) {
            int length = params.length;
            for (int i = 0; i < length; i++) {
                builder.append(params[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
        }
        return builder.toString();
    }
}
