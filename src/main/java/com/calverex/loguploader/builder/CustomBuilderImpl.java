/*
 * Direct-emit counterpart of the custom builder: data is stored under "data" in a type "c"
 * payload, and commit sends it only if the latest data call was non-empty.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.CustomBuilder;

@Deprecated
@Keep
public class CustomBuilderImpl extends BaseBuilderImpl implements CustomBuilder {

    private boolean valid = false;

    CustomBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "c";
    }

    /**
     * custom data, mandatory
     *
     * @param data data
     */
    @Override
    public CustomBuilder data(String data) {
        // An empty value clears validity but does not remove an earlier stored "data" entry.
        this.valid = !TextUtils.isEmpty(data);
        if (valid)
            this.put("data", data);
        return this;
    }

    @Override
    protected boolean validCheck() {
        return this.valid;
    }
}
