/*
 * Console for JS calls that formats each call's arguments into one string and logs it under a tag.
 * group sets a tag that replaces the default "JSV8" until groupEnd clears it. Groups do not nest,
 * so a second group call overwrites the first.
 */
package com.tuya.smart.gzlminiapp.webview.v8;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IJSBridgeConsole;

@Keep
public class GZLJSBridgeV8Console implements IJSBridgeConsole {

    private final String TAG = "JSV8";
    private String newTag = null;

    /**
     * Joins args with ", ", so ("a", 1, null) becomes "a, 1, null". A null array gives an empty
     * string, and addLeadingSpaces prefixes four spaces.
     */
    private static String getPrintStr(boolean addLeadingSpaces, Object... args) {
        StringBuilder builder = new StringBuilder();
        if (addLeadingSpaces) {
            builder.append("    ");
        }
        if (args != null) {
            for (int i = 0, length = args.length; i < length; i++) {
                Object item = args[i];
                builder.append(item);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
        }
        return builder.toString();
    }

    public void group(String name) {
        this.newTag = name;
    }

    public void groupEnd() {
        this.newTag = null;
    }

    /**
     * An empty group name falls back to the default tag.
     */
    private String getTag() {
        return TextUtils.isEmpty(newTag) ? TAG : newTag;
    }

    // log, info and debug output is built but not printed; only warn and error are logged
    @Override
    public void log(Object... args) {
        String str = getPrintStr(false, args);
        String tag = getTag();
    }

    @Override
    public void info(Object... args) {
        String str = getPrintStr(false, args);
        String tag = getTag();
    }

    @Override
    public void warn(Object... args) {
        String str = getPrintStr(false, args);
        String tag = getTag();
        L.w(tag, str);
    }

    @Override
    public void debug(Object... args) {
        String str = getPrintStr(false, args);
        String tag = getTag();
    }

    @Override
    public void error(Object... args) {
        String str = getPrintStr(false, args);
        String tag = getTag();
        L.e(tag, str);
    }

}
