/*
 * String constants naming tracking event types. FragmentTracker tags its records with APP_ENTER,
 * APP_LEAVE and PAGE_ENTER, and handles APP_LEAVE differently when choosing the active page.
 */
package com.tuya.android.tracker.core;

import androidx.annotation.Keep;

/**
 * 埋点事件类型的取值
 */
@Keep
public final class EventType {

    /**
     * 用于APP启动节点上报
     */
    public static final String APP_START = "app.start";

    /**
     * 用于APP闲置节点上报
     */
    public static final String APP_DROP = "app.drop";

    /**
     * APP到前台
     */
    public static final String APP_ENTER = "app.enter";

    /**
     * APP离开
     */
    public static final String APP_LEAVE = "app.leave";

    /**
     * 页面显示，包含WebPage
     */
    public static final String PAGE_ENTER = "page.enter";

    /**
     * 页面离开，包含WebPage
     */
    public static final String PAGE_LEAVE = "page.leave";

    /**
     * 页面滑动
     */
    public static final String SWIPE = "event.swipe";

    /**
     * ui交互类点击事件
     */
    public static final String CLICK = "event.click";

    /**
     * ui交互类-长按
     */
    public static final String LONG_CLICK = "event.longClick";

    /**
     * WEB_VISIBLE
     */
    public final static String WEB_VISIBLE = "page.visible";

    /**
     * WEB_HIDDEN
     */
    public final static String WEB_HIDDEN = "page.hidden";

    /**
     * Event type for edit interactions, sharing the event. prefix used by SWIPE, CLICK and
     * LONG_CLICK.
     */
    public final static String EDIT = "event.edit";
}
