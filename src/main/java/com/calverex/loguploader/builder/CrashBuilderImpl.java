/*
 * Builds a crash event of type "x" carrying a stack and a page uri, and commit emits it only when
 * the most recent stack call had non-empty text.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.CrashBuilder;

@Keep
public class CrashBuilderImpl extends BaseBuilderImpl implements CrashBuilder {

    private boolean valid = false;

    CrashBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "x";
    }

    /**
     * current page uri info
     *
     * @param uri
     */
    @Override
    public CrashBuilder currentPage(String uri) {
        // An empty or null uri is written as "404".
        this.put("pageUri", TextUtils.isEmpty(uri) ? "404" : uri);
        return this;
    }

    /**
     * crash stack, mandatory
     *
     * @param stack
     */
    @Override
    public CrashBuilder stack(String stack) {
        // A later empty stack sets valid back to false and blocks commit, while the stack stored
        // earlier remains in the payload.
        this.valid = !TextUtils.isEmpty(stack);
        if (valid)
            this.put("stack", stack);
        return this;
    }

    @Override
    protected boolean validCheck() {
        return this.valid;
    }
}
