package com.tuya.smart.gzlminiapp.core.api;

/**
 * Hears that a page was scrolled to within its load-more distance of the bottom.
 */
public interface IOnLoadMoreListener {
    void onLoadMore();
}
