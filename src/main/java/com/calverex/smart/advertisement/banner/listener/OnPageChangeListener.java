package com.calverex.smart.advertisement.banner.listener;

/**
 * Hears the banner's pages move: the scroll of a page, the page that became current and the
 * scroll state (idle, dragging, settling), as the banner's pager reports them.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
