package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh;

import androidx.annotation.Nullable;

/**
 * 滚动管理器API
 */
public interface IUniScrollManagerSpec {

    /**
     * 判断组件是否可以滚动
     *
     * @param scrollId - 滚动id
     * @param value    - 滚动方向
     * @return boolean
     */
    boolean canScroll(String scrollId, @Nullable String value);

    /**
     * 重置组件滚动
     *
     * @param scrollId - 滚动id
     */
    void resetScroll(String scrollId);

    /**
     * Scrolls the component with the given scroll id back to its top.
     */
    void scrollToTop(String scrollId);

    /**
     * Reports whether scrolling is currently enabled for the given scroll id.
     */
    boolean isScrollEnabled(String scrollId);

    /**
     * Shows the page's pull-down refresh running, as a pull would, and tells the page's script.
     *
     * @param instanceId - the calling mini app's instance id
     */
    void startPullDownRefresh(String instanceId);

    /**
     * Ends the page's pull-down refresh.
     *
     * @param instanceId - the calling mini app's instance id
     */
    void stopPullDownRefresh(String instanceId);

    /**
     * Whether this page belongs to the mini app of the given instance id, where several pages share one host.
     */
    boolean matchesInstance(String instanceId);

}
