/*
 * Direct-emit page builder of type "p": currentPage sets the uri and validity, historyPage
 * optionally adds the history list, and commit sends only when the latest uri was non-empty.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.loguploader.api.builder.PageBuilder;

import java.util.Arrays;

@Deprecated
@Keep
public class PageBuilderImpl extends BaseBuilderImpl implements PageBuilder {

    private boolean valid = false;

    PageBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "p";
    }

    /**
     * history pages, optional
     *
     * @param refers, list of history pages
     */
    @Override
    public PageBuilder historyPage(@Nullable String[] refers) {
        // History pages are stored as one Arrays.toString string such as "[home, list]"; null
        // leaves any earlier value in place.
        if (null != refers)
            this.put("refers", Arrays.toString(refers));
        return this;
    }

    /**
     * MUST input current page uri
     *
     * @param uri
     */
    @Override
    public PageBuilder currentPage(String uri) {
        // Only the last call counts for validity, and an empty uri does not remove a previously
        // stored one.
        this.valid = !TextUtils.isEmpty(uri);
        if (valid)
            this.put("pageUri", uri);
        return this;
    }

    @Override
    protected boolean validCheck() {
        return this.valid;
    }
}
