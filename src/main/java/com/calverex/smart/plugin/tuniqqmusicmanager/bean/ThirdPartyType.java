/*
 * Integer codes that qqMusicAuth switches on to pick an authorization route.
 */
package com.calverex.smart.plugin.tuniqqmusicmanager.bean;

public class ThirdPartyType {
    public static final int QQMusic = 0;

    public static final int QQ = 1;

    public static final int Wechat = 2;
}
