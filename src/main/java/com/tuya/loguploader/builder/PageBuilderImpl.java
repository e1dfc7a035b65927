/*
 * Page view event builder of type "p"; commit emits only if the most recent currentPage call
 * received a non-empty URI.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.PageBuilder;

import java.util.Arrays;

@Keep
public class PageBuilderImpl extends BaseBuilderImpl implements PageBuilder {
    private boolean valid = false;
    public PageBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    @Override
    public String getType() {
        return "p";
    }

    @Override
    public boolean validCheck() {
        return valid;
    }

    @Override
    public PageBuilder historyPage(String[] uris) {
        if (uris != null) {
            // Arrays.toString stores the trail as a single string such as "[a, b]"; a null array
            // is skipped.
            put("refers", Arrays.toString(uris));
        }
        return this;
    }

    @Override
    public PageBuilder currentPage(String uri) {
        // Unlike the click and crash builders, an empty page blocks the event instead of becoming
        // "404".
        valid = !TextUtils.isEmpty(uri);
        if (valid) {
            put("pageUri", uri);
        }
        return this;
    }
}
