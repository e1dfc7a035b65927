/*
 * Fluent builder for page view events; both setters return the builder, so calls chain before
 * commit.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface PageBuilder extends BaseBuilder {
    //当前页面的Uri
    PageBuilder currentPage(String page);

    //历史页经过的链路
    PageBuilder historyPage(String[] uris);
}
