/*
 * Stateless no-op PageBuilder returned when backpressure is off; currentPage and historyPage
 * ignore their arguments and return the shared instance, and commit sends nothing.
 */
package com.calverex.loguploader.builder;

import androidx.annotation.Nullable;

import com.calverex.loguploader.api.builder.PageBuilder;

public class EmptyPageBuilder implements PageBuilder {

    public static EmptyPageBuilder instance = new EmptyPageBuilder();
    private EmptyPageBuilder(){}

    @Override
    public void commit() {

    }

    @Override
    public PageBuilder currentPage(String page) {
        return this;
    }

    @Override
    public PageBuilder historyPage(@Nullable String[] page) {
        return this;
    }
}
