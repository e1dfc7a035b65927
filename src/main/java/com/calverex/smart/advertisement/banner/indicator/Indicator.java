/*
 * Contract for a banner page indicator: it receives page-change callbacks, takes the total and
 * current page, exposes its IndicatorConfig and supplies the view to place in the banner.
 */
package com.calverex.smart.advertisement.banner.indicator;

import android.view.View;

import com.calverex.smart.advertisement.banner.listener.OnPageChangeListener;

import com.tuya.smart.advertisement.banner.config.IndicatorConfig;

public interface Indicator extends OnPageChangeListener {
    /**
     * 设置总数和当前选中的页数
     */
    void setPageCountAndIndex( int pageCount, int currentItem);

    /**
     * 得到IndicatorConfig
     */
    IndicatorConfig getIndicatorConfig();

    /**
     * 得到Indicator的View
     */
    View getIndicatorView();

}
