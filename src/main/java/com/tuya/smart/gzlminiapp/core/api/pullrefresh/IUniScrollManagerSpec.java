/*
 * Declares a scroll permission check and scroll start and end notices, each keyed by a webViewId
 * string.
 */
package com.tuya.smart.gzlminiapp.core.api.pullrefresh;

public interface IUniScrollManagerSpec {

    boolean canScrollTo(String webViewId);

    void onScrollStart(String webViewId);

    void onScrollEnd(String webViewId);

}
