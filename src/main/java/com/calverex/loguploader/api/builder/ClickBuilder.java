/*
 * Fluent builder for a click event with page, click id and extra data, then commit.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface ClickBuilder extends BaseBuilder {

    //当前页面的Uri
    ClickBuilder currentPage(String page);


    ClickBuilder clickId(String cliclId);

    ClickBuilder data(String data);
}
