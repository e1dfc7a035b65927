/*
 * Fluent builder for a crash event carrying the current page and a stack text.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface CrashBuilder  extends BaseBuilder{
    //当前页面的Uri
    CrashBuilder currentPage(String page);


    CrashBuilder stack(String stack);
}
