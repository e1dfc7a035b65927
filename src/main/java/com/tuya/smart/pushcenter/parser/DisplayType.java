/*
 * Integer codes from 1 to 5 that choose how Parse.dispatch presents a push; dispatch shows nothing
 * for any other value.
 */
package com.tuya.smart.pushcenter.parser;

public class DisplayType {
    /**
     * 系统通知栏展示方式
     */
    public static final int TYPE_NOTIFICATION = 1;
    /**
     * app内展示
     */
    public static final int TYPE_INAPP = 2;
    /**
     * 仅限点击跳转
     */
    public static final int TYPE_ACTION = 3;
    /**
     * webview 展示方式
     */
    public static final int TYPE_BROSWER = 4;
    /**
     * 只显示通知
     */
    public static final int TYPE_NOTIFICATION_ONLY = 5;
}
