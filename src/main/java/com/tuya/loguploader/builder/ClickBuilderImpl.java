/*
 * Click event builder of type "e"; commit emits only if the most recent clickId call received a
 * non-empty id.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ClickBuilder;

@Keep
public class ClickBuilderImpl extends BaseBuilderImpl implements ClickBuilder {
    public ClickBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    private boolean valid = false;

    @Override
    public String getType() {
        return "e";
    }


    @Override
    public boolean validCheck() {
        return valid;
    }

    @Override
    public ClickBuilder currentPage(String uri) {
        // A null or empty page is stored as "404", so the event still has a pageUri and stays
        // valid.
        String page = TextUtils.isEmpty(uri) ? "404" : uri;
        put("pageUri", page);
        return this;
    }

    @Override
    public ClickBuilder clickId(String clickId) {
        // Each call overwrites valid: clickId("a") followed by clickId("") leaves "a" in the
        // payload but blocks commit.
        valid = !TextUtils.isEmpty(clickId);
        if (valid) {
            put("clickId", clickId);
        }
        return this;
    }

    @Override
    public ClickBuilder data(String data) {
        // Empty data is simply skipped and never affects validity.
        if(!TextUtils.isEmpty(data)){
            put("data", data);
        }
        return this;
    }
}
