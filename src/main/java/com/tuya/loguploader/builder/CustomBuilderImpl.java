/*
 * Custom event builder of type "c" whose only field is data; commit emits only if the most recent
 * data call was non-empty.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.CustomBuilder;

@Keep
public class CustomBuilderImpl extends BaseBuilderImpl implements CustomBuilder {

    public CustomBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    private boolean valid = false;

    @Override
    public String getType() {
        return "c";
    }

    @Override
    public boolean validCheck() {
        return valid;
    }

    @Override
    public CustomBuilder data(String data) {
        // An empty value after a good one clears valid, while the earlier data stays stored.
        valid = (!TextUtils.isEmpty(data));
        if (valid) {
            put("data", data);
        }
        return this;
    }
}
