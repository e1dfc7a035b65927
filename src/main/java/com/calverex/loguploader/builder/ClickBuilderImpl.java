/*
 * Builds a click event of type "e" on the shared payload and emits it through the base commit only
 * after a non-empty click id has been set.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ClickBuilder;

@Keep
public class ClickBuilderImpl extends BaseBuilderImpl implements ClickBuilder {

    /**
     * Starts false, so commit without clickId sends nothing.
     */
    private boolean valid = false;

    ClickBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "e";
    }

    /**
     * click id, mandatory
     *
     * @param clickId
     */
    @Override
    public ClickBuilder clickId(String clickId) {
        // The last clickId call decides, so an empty id after a valid one blocks the event even
        // though the earlier id stays in the payload.
        this.valid = !TextUtils.isEmpty(clickId);
        if (valid)
            this.put("clickId", clickId);
        return this;
    }

    /**
     * current page uri info
     *
     * @param uri
     */
    @Override
    public ClickBuilder currentPage(String uri) {
        // An empty or null uri is recorded as "404" rather than skipped.
        this.put("pageUri", TextUtils.isEmpty(uri) ? "404" : uri);
        return this;
    }

    /**
     * setParams, the parameter type is optional
     *
     * @param data
     */
    @Override
    public ClickBuilder data(String data) {
        // Empty data is ignored, leaving any earlier data value in place.
        if (!TextUtils.isEmpty(data))
            this.put("data", data);
        return this;
    }

    @Override
    protected boolean validCheck() {
        return this.valid;
    }
}
