/*
 * Crash event builder of type "x"; commit emits only when the most recent stack call received
 * non-empty text.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.CrashBuilder;

@Keep
public class CrashBuilderImpl extends BaseBuilderImpl implements CrashBuilder {
    private boolean valid = false;
    public CrashBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    @Override
    public CrashBuilder currentPage(String page) {
        // A missing page falls back to "404" instead of blocking the crash event.
        String uri = TextUtils.isEmpty(page) ? "404" : page;
        put("pageUri", uri);
        return this;
    }

    @Override
    public CrashBuilder stack(String stack) {
        // Each call overwrites valid, so stack("a") followed by stack("") keeps "a" stored but
        // suppresses commit.
        valid = !TextUtils.isEmpty(stack);
        if (valid) {
            put("stack", stack);
        }
        return this;
    }

    @Override
    public String getType() {
        return "x";
    }

    @Override
    public boolean validCheck() {
        return valid;
    }
}
